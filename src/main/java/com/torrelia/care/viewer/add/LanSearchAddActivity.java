/*
 * Lets the user find unadded devices on the local network and add one. A search-button tap clears
 * the result list, restarts the LAN search and schedules `runnable` 3.5 s later. `runnable` stops
 * the search and shows either the list or an empty view. `onLanSearchDevice` collects devices that
 * have no group id, skipping duplicate ids. Tapping a row's add button records `mDeviceId`, and
 * `addDevice` runs `AddDeviceByLanSearchCommand` once `DeviceManager` reports that device as
 * CANUSE; until then, `DeviceStateEvent`s for that id call `addDevice` again. On success it posts
 * an event and moves to `NamingCameraActivity` with the id.
 */
package com.torrelia.care.viewer.add;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.LanSearchCallback;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.OSType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.LanSearchDevice;
import com.torrelia.care.viewer.AHCCommand.AddDeviceByLanSearchCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.NetUtil;
import com.torrelia.framwork.utiles.ScreenUtils2;
import listeners.CommandCallback;
import annotation.ActivityAnnotation;
import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityAnnotation
public class LanSearchAddActivity extends BaseActivity implements LanSearchCallback {
    /**
     * Filled by `onLanSearchDevice` and cleared at each search start. The adapter reads it
     * directly, so the list view only changes when `runnable` calls `notifyDataSetChanged`, and
     * results found during the search window appear all at once.
     */
    private List<LanSearchDevice> lanSearchDeviceList = new ArrayList<>(0);
    private ListView device_listView;
    private Button search_device_btn;
    /**
     * Stops `addDevice` from starting the command twice for one tap. Each add-button tap resets it
     * to false, and `addDevice` sets it to true just before executing the command.
     */
    private boolean isAdd;
    /**
     * Device picked by the latest add tap. `onDeviceStateEvent` matches incoming ids against it,
     * and it is handed to the naming screen.
     */
    private String mDeviceId;
    private Group add_tips_view;
    private Group listview_group;
    private Group none_device_view;
    private HMViewerUser hmViewerUser;
    private LanSearchDeviceAdapter lanSearchDeviceAdapter;
    private TextView device_count_tv;
    /**
     * Closes a search window. It stops the search, turns the button into a retry button and picks
     * which of the three view groups to show from the current list size.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            dismissDialog();
            hmViewerUser.stopLanSearch();
            search_device_btn.setText(getString(R.string.lansearch_no_device_retry_btn));
            if (lanSearchDeviceList.size() > 0) {
                add_tips_view.setVisibility(View.GONE);
                listview_group.setVisibility(View.VISIBLE);
                none_device_view.setVisibility(View.GONE);
                // The title format receives the device count; for example, three found devices
                // fill 3 into the title string.
                device_count_tv.setText(String.format(getResources().getString(R.string.lansearch_device_list_title), lanSearchDeviceList.size()));
                lanSearchDeviceAdapter.notifyDataSetChanged();
            } else {
                add_tips_view.setVisibility(View.GONE);
                listview_group.setVisibility(View.GONE);
                none_device_view.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Main-looper handler used to post and cancel `runnable`, so the view updates in it run on the
     * UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Proceeds only when no add is in progress, an id has been chosen and `DeviceManager` reports
     * that id as CANUSE. Otherwise it returns without hiding the progress dialog, and the next
     * `DeviceStateEvent` for the same id calls it again to re-check the state.
     */
    private void addDevice() {
        HmLog.i(TAG, "addDevice isAdd:" + isAdd + ",mDeviceId:" + mDeviceId);
        if (!isAdd && !TextUtils.isEmpty(mDeviceId)) {
            int devicePresenceState = DeviceManager.getInstance().getDeviceState(mDeviceId);
            HmLog.i(TAG, "addDevice devicePresenceState:" + devicePresenceState);
            if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
                // Set before `execute` so a state event arriving while the command runs cannot
                // start a second command.
                isAdd = true;
                new AddDeviceByLanSearchCommand(this, mDeviceId).execute(new CommandCallback() {
                    @Override
                    public void onFailure(HmError errCode) {
                        EventTracker.trackAddDevice(LanSearchAddActivity.this, "局域网", "失败");
                        dismissDialog();
                        showToast(getString(R.string.warnning_request_failed) + "Errcode:" + errCode.intValue());
                    }

                    @Override
                    public void onComplete() {
                        EventTracker.trackAddDevice(LanSearchAddActivity.this, "局域网", "成功");
                        // 添加成功
                        dismissDialog();
                        HmLog.i(TAG, "add device success");
                        // Event code 1022 is broadcast to other subscribers before this screen
                        // closes.
                        EventBus.getDefault().post(new EventMessage<>(1022));
                        // 添加成功，移动到命名界面
                        startActivity(new Intent(LanSearchAddActivity.this, NamingCameraActivity.class).putExtra("deviceId", mDeviceId));
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Evaluated once in `onCreate`. Search is allowed only when `NetUtil` reports network type 1
     * and the current Wi-Fi name does not contain "Care-"; the button background switches between
     * the normal and gray selector to match.
     */
    private void initData() {
        int networkType = NetUtil.getNetworkType(this);
        boolean canSearch = !NetUtil.getWifiName(this).contains("Care-") && networkType == 1;

        search_device_btn.setEnabled(canSearch);
        search_device_btn.setBackgroundResource(canSearch ? R.drawable.care_btn_selector : R.drawable.care_btn_gray_selector);
    }

    /**
     * Starts with only the tips group visible and attaches the adapter to the still-empty list.
     */
    private void initView() {
        add_tips_view = (Group) findViewById(R.id.add_tips_view);
        listview_group = (Group) findViewById(R.id.listview_group);
        none_device_view = (Group) findViewById(R.id.none_device_view);
        add_tips_view.setVisibility(View.VISIBLE);
        listview_group.setVisibility(View.GONE);
        none_device_view.setVisibility(View.GONE);
        device_listView = findViewById(R.id.device_listView);
        lanSearchDeviceAdapter = new LanSearchDeviceAdapter();
        device_listView.setAdapter(lanSearchDeviceAdapter);
        search_device_btn = findViewById(R.id.search_device_btn);
        search_device_btn.setOnClickListener(LanSearchAddActivity.this);
        device_count_tv = findViewById(R.id.device_count_tv);
    }

    /**
     * Back stops any running search before finishing. The search button refuses to start while
     * `NetUtil` reports network type 0.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layout) {
            hmViewerUser.stopLanSearch();
            finish();
        } else if (id == R.id.search_device_btn) {
            if (NetUtil.getNetworkType(this) == 0) {
                showToast(R.string.client_setwifi_not_wifi_tips);
                return;
            }
            // Clearing first keeps results from an earlier search out of the new count.
            lanSearchDeviceList.clear();
            progressDialogs();
            // Stopping before starting restarts a search that may still be running from the
            // previous tap.
            hmViewerUser.stopLanSearch();
            hmViewerUser.startLanSearch();
            // Removing the pending `runnable` before posting again means repeated taps push the
            // 3500 ms deadline back rather than queuing several result updates.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 3500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before `setContentView`, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.lansearch_add_device);
        customTitleBar(R.layout.custom_title_bar_main, R.string.device_add_title, R.string.back_nav_item, 0, 2);
        ScreenUtils2.setStatusBarLightMode(this, true);
        hmViewerUser = HMViewer.getInstance().getHmViewerUser();
        // Registers this activity as the receiver of LAN search results; `onDestroy` clears it
        // again.
        HMViewer.getInstance().setLanSearchCallback(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending `runnable` first so it cannot touch views after destruction, then
        // stops the search and unregisters the callback.
        handler.removeCallbacks(runnable);
        hmViewerUser.stopLanSearch();
        HMViewer.getInstance().setLanSearchCallback(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent event) {
        String deviceId = event.getDeviceId();
        int state = event.getDeviceState();
        HmLog.i(TAG, "onDeviceStateChange: mDeviceId:" + deviceId + ",deviceState:" + state);
        if (deviceId.equals(mDeviceId)) {
            addDevice();
        }
    }

    @Override
    public void onLanSearchDevice(String license, String groupId, String deviceId, String deviceIP, OSType osType) {
        HmLog.i(TAG, "onLanSearchDevice  license:" + license + ",groupId:" + groupId + ",deviceId:" + deviceId + ",deviceIp:" + deviceIP + ",osType:" + osType.intValue());
        // A non-empty group id means the device already belongs to a group, so it is left out of
        // the list.
        if (!TextUtils.isEmpty(groupId)) {
            HmLog.i(TAG, "this device has added groupId:" + groupId + ",deviceId:" + deviceId);
            return;
        }
        // Duplicate check by device id, since the search can report the same device more than
        // once.
        for (LanSearchDevice lanSearchDevice : lanSearchDeviceList) {
            if (lanSearchDevice.getDeviceId().equals(deviceId)) {
                return;
            }
        }
        LanSearchDevice device = new LanSearchDevice();
        device.setLicense(license);
        device.setDeviceId(deviceId);
        device.setDeviceIp(deviceIP);
        device.setOsType(osType);
        //去重
        if (!lanSearchDeviceList.contains(device)) {
            lanSearchDeviceList.add(device);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("局域网添加");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("局域网添加");
        EventTracker.onResume(this);
    }


    /**
     * Backed directly by `lanSearchDeviceList`; each item id is just its position.
     */
    class LanSearchDeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lanSearchDeviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return lanSearchDeviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // Inflates and caches the child views only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(LanSearchAddActivity.this).inflate(R.layout.lansearch_device_item, null);
                holder.deviceTypeTv = view.findViewById(R.id.device_type_tv);
                holder.deviceIpTv = view.findViewById(R.id.device_ip_tv);
                holder.deviceIdTv = view.findViewById(R.id.device_id_tv);
                holder.addDeviceBtn = view.findViewById(R.id.add_device_btn);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (lanSearchDeviceList != null && lanSearchDeviceList.size() > 0) {
                LanSearchDevice device = lanSearchDeviceList.get(position);
                // LINUX devices get one type label and every other OS type gets the default
                // new-device name.
                if (device.getOsType() == OSType.LINUX) {
                    holder.deviceTypeTv.setText(String.format(getString(R.string.device_type_label), getString(R.string.tabbar_deviceList_tips)));
                } else {
                    holder.deviceTypeTv.setText(String.format(getString(R.string.device_type_label), getString(R.string.default_new_device_name)));
                }
                holder.deviceIpTv.setText(String.format(getString(R.string.device_ip_label), device.getDeviceIp()));
                holder.deviceIdTv.setText(String.format(getString(R.string.setting_device_id_label), device.getDeviceId()));
                // The listener is rebound on every `getView` call, so a recycled row always acts
                // on the device currently shown in it.
                holder.addDeviceBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing `isAdd` lets a tap retry even after an earlier add attempt
                        // failed or stalled.
                        isAdd = false;
                        mDeviceId = device.getDeviceId();
                        progressDialogs();
                        addDevice();
                    }
                });
            }
            return view;
        }
    }


    class ViewHolder {
        TextView deviceTypeTv;
        TextView deviceIpTv;
        TextView deviceIdTv;
        Button addDeviceBtn;
    }
}
