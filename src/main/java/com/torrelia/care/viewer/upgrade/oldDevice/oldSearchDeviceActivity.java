/*
 * Searches for old devices that can be upgraded and lets the user start an upgrade for one of
 * them. A search clears the shared searchDeviceList, asks HMViewer for upgradable devices off the
 * main thread, and collects the ids that arrive through onGetCanUpdateToHmDevice. After a fixed
 * 3-second wait, runnable switches the screen to the list or to the no-device view. Tapping a
 * row's button opens CheckVersionActivity for that id. The activity registers itself as the
 * HMViewer callback in onCreate and removes itself in onDestroy.
 */
package com.torrelia.care.viewer.upgrade.oldDevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.ixvevan.client.callback.CanUpdateToHmDevCallback;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.upgrade.CheckVersionActivity;
import com.torrelia.framwork.utiles.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;

/**
 * 局域网搜索升级界面
 */
@EActivity
public class oldSearchDeviceActivity extends BaseActivity implements CanUpdateToHmDevCallback {
    private HMViewer mHmViewer;
    private Button search_device_btn;
    private ListView device_listView;
    private DeviceListAdapter lanSearchDeviceAdapter;
    private Group add_tips_view;
    private Group listview_group;
    private Group none_device_view;
    private TextView device_count_tv;
    /**
     * Device ids reported by the callback, with no duplicates. The list is emptied at the start of
     * each search and read directly by the adapter and by runnable.
     */
    private List<String> searchDeviceList = new ArrayList<String>(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.lansearch_add_device);
        customTitleBar(R.layout.custom_title_bar_main, R.string.device_add_title,
                R.string.back_nav_item, 0, 2);

        mHmViewer = HMViewer.getInstance();
        // Registering before any search ensures no result is missed. onDestroy passes null here so
        // the SDK stops calling a finished activity.
        mHmViewer.setCanUpdateToHmDevCallback(this);
        initView();
    }

    private void initView() {
        // The three groups act as exclusive screen states: tips, result list and no-device
        // message. Only the tips state is visible until the first search completes.
        add_tips_view = (Group) findViewById(R.id.add_tips_view);
        listview_group = (Group) findViewById(R.id.listview_group);
        none_device_view = (Group) findViewById(R.id.none_device_view);
        add_tips_view.setVisibility(View.VISIBLE);
        listview_group.setVisibility(View.GONE);
        none_device_view.setVisibility(View.GONE);
        device_listView = (ListView) findViewById(R.id.device_listView);
        lanSearchDeviceAdapter = new DeviceListAdapter();
        device_listView.setAdapter(lanSearchDeviceAdapter);

        search_device_btn = (Button) findViewById(R.id.search_device_btn);
        // Clicks go to this class's onClick, which switches on the view id.
        search_device_btn.setOnClickListener(this);
        device_count_tv = (TextView) findViewById(R.id.device_count_tv);
    }

    /**
     * Reads searchDeviceList in place instead of a copy. The ListView therefore shows new ids only
     * after runnable calls notifyDataSetChanged.
     */
    class DeviceListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return searchDeviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchDeviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across searches.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DeviceItemHolder deviceItemHolder;
            // Row views are recycled. The holder stored as the view tag avoids repeating
            // findViewById for reused rows.
            if (null == convertView) {
                deviceItemHolder = new DeviceItemHolder();
                convertView = LayoutInflater.from(oldSearchDeviceActivity.this).inflate(R.layout.lansearch_device_item, null);
                deviceItemHolder.deviceTypeTv = (TextView) convertView.findViewById(R.id.device_type_tv);
                deviceItemHolder.deviceIpTv = (TextView) convertView.findViewById(R.id.device_ip_tv);
                deviceItemHolder.deviceIdTv = (TextView) convertView.findViewById(R.id.device_id_tv);
                deviceItemHolder.addDeviceBtn = (Button) convertView.findViewById(R.id.add_device_btn);
                convertView.setTag(deviceItemHolder);
            } else {
                deviceItemHolder = (DeviceItemHolder) convertView.getTag();
            }
            // Only an id is known for each device, so the IP line is hidden on every row,
            // including recycled ones.
            deviceItemHolder.deviceIpTv.setVisibility(View.GONE);
            if (searchDeviceList != null && searchDeviceList.size() > 0) {
                final String deviceId = searchDeviceList.get(position);
                deviceItemHolder.deviceTypeTv.setText(String.format(getString(R.string.device_type_label), getString(R.string.tabbar_deviceList_tips)));
                deviceItemHolder.deviceIdTv.setText(String.format(getString(R.string.setting_device_id_label), deviceId));
                deviceItemHolder.addDeviceBtn.setText(getString(R.string.cloudlist_cloud_service_upgrade_btn));
                // The listener is rebound on every getView call so a recycled row opens the id for
                // its current position, not its old one.
                deviceItemHolder.addDeviceBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(oldSearchDeviceActivity.this, CheckVersionActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        intent.putExtra("upgrade_old_device", true);
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }

    }

    class DeviceItemHolder {
        TextView deviceTypeTv;
        TextView deviceIdTv;
        TextView deviceIpTv;
        Button addDeviceBtn;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout: {
                // Stops any running LAN search before leaving so it does not keep running after
                // the screen closes.
                mHmViewer.getHmViewerUser().stopLanSearch();
                finish();
                break;
            }
            case R.id.search_device_btn: {
                if (NetUtil.getNetworkType(this) == 0) {//当前没有网络连接
                    showToast(R.string.client_setwifi_not_wifi_tips);
                } else {// 通过移动网络或者WIFI连接
                    progressDialogs();
                    // Clearing before the new query keeps ids from an earlier search out of this
                    // result.
                    searchDeviceList.clear();
                    getCanUpdateToHmDevList();
                    // The result is judged after a fixed 3000 ms, however many callbacks have
                    // arrived by then. Ids that arrive later are not counted in the displayed
                    // total.
                    handler.postDelayed(runnable, 3000);
                }
            }
            default:
                break;
        }
    }

    /**
     * The subclass overrides this to run on BackgroundExecutor, keeping the SDK query off the UI
     * thread.
     */
    @Background
    void getCanUpdateToHmDevList() {
        mHmViewer.getCanUpdateToHmDevList();
    }

    /**
     * Runs on the main looper 3 s after a search starts and picks the screen state from the list
     * size. For example, 2 collected ids show the list group with the count text formatted with 2.
     * An empty list shows none_device_view instead. The button text changes to the retry label in
     * both cases.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
            search_device_btn.setText(getString(R.string.lansearch_no_device_retry_btn));
            if (searchDeviceList.size() > 0) {
                add_tips_view.setVisibility(View.GONE);
                listview_group.setVisibility(View.VISIBLE);
                none_device_view.setVisibility(View.GONE);
                device_count_tv.setText(String.format(getResources().getString(R.string.lansearch_device_list_title), searchDeviceList.size()));
                lanSearchDeviceAdapter.notifyDataSetChanged();
            } else {
                add_tips_view.setVisibility(View.GONE);
                listview_group.setVisibility(View.GONE);
                none_device_view.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Drops a pending runnable so it cannot touch views after the activity is destroyed.
        handler.removeCallbacks(runnable);
        mHmViewer.setCanUpdateToHmDevCallback(null);
        super.onDestroy();
    }

    /**
     * Bound to the main looper so runnable's view updates run on the UI thread. It handles no
     * messages itself.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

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

    @Override
    public void onGetCanUpdateToHmDevice(String deviceId) {
        HmLog.i(TAG, "onGetCanUpdateToHmDevice" + "  deviceId:" + deviceId);
        if (!searchDeviceList.contains(deviceId)) {
            searchDeviceList.add(deviceId);
        }
    }

}
