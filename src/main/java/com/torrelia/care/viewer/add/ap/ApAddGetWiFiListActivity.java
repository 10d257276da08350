/*
 * Connects to a device by the gateway address passed in the intent, finds its device id, asks the
 * device for the Wi-Fi networks it can see, and lets the user pick one and enter its password.
 * connectRunnable retries the connection every 5 s on the main handler. Once the device id is
 * known and the device reports usable, either directly in connectDevice or later through
 * onDeviceStateEvent, getWifiList sends the list request. onGetWifiList accepts only the response
 * that matches that request and hands it to the handler to draw. The flags connected and
 * getWifiList, and the latest WifiScanTimeoutTask, are shared by the handler, the SDK callback and
 * the timer, and decide between reconnecting, re-requesting and showing the empty state.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.DeviceConfigManager;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.GetWifiListCallback;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.DeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import annotation.ActivityAnnotation;

@ActivityAnnotation
public class ApAddGetWiFiListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        GetWifiListCallback {

    /**
     * Message code sent by onGetWifiList after a matching, successful response, and handled on the
     * main thread by handler.
     */
    public static final int MSG_WIFILIST = 1000;
    /**
     * Replaced by the list from each accepted callback; the adapter reads this field directly, so
     * notifyDataSetChanged is enough to show the new contents.
     */
    private List<WiFiInfo> wifiList = new ArrayList<WiFiInfo>();
    private LinearLayout search_wifi_ll, option_layout, wifilist_none_layout;
    private AnimationDrawable animation;
    private ImageView search_wifi_iv, refresh_iv;
    private Dialog mAddCameraDlg;
    private HMViewer hmViewer;
    private ListView mWifiListview;
    private WifiDataAdapter mAdapter;
    private String mSsid;
    private String mGateIp;
    /**
     * Stays empty until resolved from mGateIp; onDeviceStateEvent uses the empty value to pick its
     * branch.
     */
    private String mDeviceId = "";
    private String mGroupId;//绑定到组Id
    private TextView title_tv;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Id returned by the latest getWiFiList call, so responses to earlier or foreign requests can
     * be ignored.
     */
    private int getWifiListReqId;
    /**
     * False while a list request is pending and true once a list has been shown; the timeout task
     * reports failure only while it is false.
     */
    private boolean getWifiList;
    /**
     * Set once a list request has been issued, so later refreshes only re-request the list instead
     * of reconnecting.
     */
    private boolean connected;
    /**
     * Most recently scheduled timeout; older tasks compare themselves with it and do nothing.
     */
    private WifiScanTimeoutTask mScanTimeoutTask;

    /**
     * Cancelled by onDestroy and userCancel; a cancelled Timer rejects any further schedule call.
     */
    private Timer timer = new Timer();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                userCancel();
                break;
            case R.id.option_layout:
            case R.id.refresh_iv:
                if (v.getId() == R.id.option_layout) {
                    // Blocks repeated taps while a request is running; the list handler or the
                    // timeout makes it clickable again.
                    option_layout.setClickable(false);
                }
                reConnectDevice();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be requested before the content view is set, or the custom title bar cannot be
        // installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_wifi_list);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn,
                R.string.client_ap_setting_wifilist_title, 0, R.string.cancel_btn, -1);

        hmViewer = HMViewer.getInstance();
        // Extras from the previous screen: mGateIp drives every connect, lookup and disconnect,
        // and mGroupId is passed on to the waiting screen.
        mSsid = getIntent().getStringExtra("ssid");
        mGateIp = getIntent().getStringExtra("gateip");
        mGroupId = getIntent().getStringExtra("groupId");
        HmLog.i(TAG, "connectDevice: mSsid:" + mSsid + ",mGateIp:" + mGateIp
                + ",mGroupId:" + mGroupId);
        // Routes list responses to this activity; onDestroy hands the callback back to
        // RequestManager.
        hmViewer.setGetWifiListCallback(this);
        initView();
        reConnectDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: stop the 5 s connect loop, drop the AP connection, stop pending
        // timeouts, then restore the shared callback.
        handler.removeCallbacks(connectRunnable);
        hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
        timer.cancel();
        hmViewer.setGetWifiListCallback(RequestManager.getInstance());
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        wifilist_none_layout = (LinearLayout) findViewById(R.id.wifilist_none_layout);
        search_wifi_ll = (LinearLayout) findViewById(R.id.search_wifi_ll);
        refresh_iv = (ImageView) findViewById(R.id.refresh_iv);
        refresh_iv.setOnClickListener(this);
        search_wifi_iv = (ImageView) findViewById(R.id.search_wifi_iv);
        // The icon's background must be an AnimationDrawable, or this cast fails.
        animation = (AnimationDrawable) search_wifi_iv.getBackground();
        mWifiListview = (ListView) findViewById(R.id.wifi_list_view);
        mWifiListview.setOnItemClickListener(this);
        mAdapter = new WifiDataAdapter();
        mWifiListview.setAdapter(mAdapter);
        mWifiListview.setVisibility(View.GONE);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reConnectDevice();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.red,
                R.color.blue, R.color.result_points);
        findViewById(R.id.option_tv).setVisibility(View.GONE);
        option_layout = (LinearLayout) findViewById(R.id.option_layout);
        option_layout.setOnClickListener(this);
        opt_icon_image = (ImageView) findViewById(R.id.option_iv);
        opt_icon_image.setVisibility(View.VISIBLE);
        opt_icon_image.setImageResource(R.drawable.store_refresh);
        // Hidden until a non-empty list arrives, so refresh is offered only next to results.
        option_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Every call arms its own 30 s timeout, so repeated refreshes leave several pending tasks.
     * Only the latest one checks getWifiList when it fires. Once a list request has been made, connected
     * stays true and the AP connect step is skipped.
     */
    private void reConnectDevice() {
        mScanTimeoutTask = new WifiScanTimeoutTask();
        timer.schedule(mScanTimeoutTask, 30000L);
        startAnimation();
        if (connected) {
            getWifiList();
        } else {
            connectDevice();
        }
    }

    /**
     * Reposts itself every 5 s until removed by connectDevice, the getWifiList runnable, a firing
     * timeout or onDestroy.
     */
    Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {

            HmLog.i(TAG, "--connectDeviceByAP--");

            hmViewer.getHmViewerUser().connectDeviceByAP(mGateIp);
            // 每5s进行一次连接
            handler.postDelayed(this, 5 * 1000);
        }
    };

    private void connectDevice() {
        // Removing first keeps a single loop running when connectDevice is called again.
        handler.removeCallbacks(connectRunnable);
        handler.post(connectRunnable);
        // If the device is already known and usable, the list is requested at once; otherwise the
        // request waits for a usable state in onDeviceStateEvent.
        DeviceIdBySsidInfo deviceIdBySsidInfo = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
        if (deviceIdBySsidInfo != null) {
            mDeviceId = deviceIdBySsidInfo.deviceId;
            HmLog.i(TAG, "connectDevice: mDeviceId:" + mDeviceId);
            if (!TextUtils.isEmpty(mDeviceId)
                    && DeviceManager.getInstance().getDeviceState(mDeviceId) == DevicePresenceState.CANUSE.intValue()) {
                HmLog.i(TAG, "connectDevice: getWifiList");
                getWifiList();
            }
        }
    }

    private void getWifiList() {
        // Posted to the main handler so the view changes run on the UI thread, whichever thread
        // called this method.
        handler.post( new Runnable() {
            @Override
            public void run() {
                // Cleared for each new request, so the pending timeout can report a failure for
                // it.
                getWifiList = false;//校验获取列表
                connected = true;
                handler.removeCallbacks(connectRunnable);
                title_tv.setVisibility(View.GONE);
                mWifiListview.setVisibility(View.GONE);
                wifilist_none_layout.setVisibility(View.GONE);
                // The id is kept so that onGetWifiList can match the response to this request.
                getWifiListReqId = hmViewer.getHmViewerCmd().getWiFiList(mDeviceId);
            }
        });
    }

    /**
     * Created with no Looper argument during construction of the activity, so it runs on the main
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WIFILIST:
                    getWifiList = true;//获取列表成功标记
                    search_wifi_ll.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    option_layout.setClickable(true);
                    // A non-empty list shows the title, the refresh option and the list; a null or
                    // empty one shows only the none layout.
                    if (wifiList != null && wifiList.size() > 0) {
                        title_tv.setVisibility(View.VISIBLE);
                        option_layout.setVisibility(View.VISIBLE);
                        mWifiListview.setVisibility(View.VISIBLE);
                        wifilist_none_layout.setVisibility(View.GONE);
                        mWifiListview.setVisibility(View.VISIBLE);
                        mWifiListview.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        title_tv.setVisibility(View.GONE);
                        option_layout.setVisibility(View.INVISIBLE);
                        mWifiListview.setVisibility(View.GONE);
                        wifilist_none_layout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    };

    /**
     * Adapter over the activity's wifiList, with the position used as the item id, so onItemClick
     * can index wifiList directly.
     */
    public class WifiDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return wifiList.size();
        }

        @Override
        public Object getItem(int position) {
            return wifiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ApAddGetWiFiListActivity.this).inflate(R.layout.wifi_list_item,
                        null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.wifi_name_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String ssid = wifiList.get(position).getWifiSSID();// 16进制
            String utf = null;
            // SSIDs that begin with a backslash are taken as escaped bytes. For example,
            // "\x41\x42" becomes "4142" once every "\x" is removed, and then "AB"; other SSIDs are
            // shown as they are.
            if (ssid.startsWith("\\")) {
                String str1 = ssid.replaceAll("\\\\x", "");
                utf = hexStringToString(str1);
                holder.nameText.setText(utf);
            } else {
                holder.nameText.setText(ssid);
            }
            return convertView;
        }

    }

    /**
     * Null or empty input returns null. Spaces are removed and each pair of hex digits becomes one
     * byte. An odd last character is dropped by the integer division, and a pair that fails to
     * parse leaves that byte as 0. The bytes are then read as UTF-8; for example, "41 42" gives 2
     * bytes and "AB".
     */
    public static String hexStringToString(String s) {
        if (s == null || s.equals("")) {
            return null;
        }
        s = s.replace(" ", "");
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            s = new String(baKeyword, "utf-8");
            new String();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }

    /**
     * The device id, group id and the chosen network with its password are passed on. finish()
     * then runs onDestroy, which stops the connect loop, disconnects from the AP and cancels the
     * timer.
     */
    private void setWifiAndNotifyDeviceToGrp(String ssid, String password) {
        HmLog.i(TAG, "setWifiAndNotifyDeviceToGrp , mDeviceId:" + mDeviceId + ",mGroupId:" + mGroupId
                + "ssid:" + ssid);

        Intent intent = new Intent(ApAddGetWiFiListActivity.this, ApAddWaitingActivityEx.class);
        intent.putExtra("deviceId", mDeviceId);
        intent.putExtra("groupId", mGroupId);
        intent.putExtra("ssid", ssid);
        intent.putExtra("wifi_pwd", password);
        startActivity(intent);
        finish();

    }

    public static class ViewHolder {
        TextView nameText;
    }

    public void showWifiSetDlg(final WiFiInfo wifiInfo) {
        // Any dialog already showing is closed first, so only one password prompt is open.
        if (mAddCameraDlg != null && mAddCameraDlg.isShowing()) {
            mAddCameraDlg.dismiss();
            mAddCameraDlg = null;
        }
        View view = LayoutInflater.from(this).inflate(
                R.layout.wifi_choose_dialog, null);
        final EditText passwordEdit = (EditText) view
                .findViewById(R.id.wifi_password);
        mAddCameraDlg = new AlertDialog.Builder(this)
                .setMessage(
                        R.string.client_ap_setting_wifilist_connect_dialog_tips)
                .setView(view)
                .setTitle(R.string.wifi_set_controller_pswd_placeholer)
                .setPositiveButton(
                        R.string.client_ap_setting_wifilist_goto_connect_wifi_label,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                String password = passwordEdit.getText()
                                        .toString();
                                progressDialogs();
                                setWifiAndNotifyDeviceToGrp(
                                        wifiInfo.getWifiSSID(), password);
                                mAdapter.notifyDataSetChanged();
                            }
                        }).setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mAddCameraDlg.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        showWifiSetDlg(wifiList.get(position));
    }

    @Override
    public void onGetWifiList(int reqId, List<WiFiInfo> wifiList, HmError hmError) {
        HmLog.i(TAG, "onGetWifiList: requestId:" + reqId + ",hmError:" + hmError);
        // Stale request ids and error results are dropped here; in those cases the pending timeout
        // shows the empty state.
        if (getWifiListReqId == reqId && hmError == HmError.HM_OK) {
            this.wifiList = wifiList;
            stopAnimation();
            // View work is handed to the main looper, both for the animation and through the
            // message, so this callback does not touch views itself.
            handler.sendEmptyMessage(MSG_WIFILIST);
        }
    }

    private void startAnimation() {
        search_wifi_ll.setVisibility(View.VISIBLE);
        animation.start();
    }

    private void stopAnimation() {
        // A fresh main-looper handler lets this be called from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                animation.stop();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; userCancel also disconnects and returns
        // to the main screen.
        super.onBackPressed();
        userCancel();
    }

    private void userCancel() {
        // The connect loop is not removed here; onDestroy, which runs after finish, removes it.
        timer.cancel();
        hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
        backToMainActivity();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent event) {
        String deviceId = event.getDeviceId();
        int devicePresenceState = event.getDeviceState();
        HmLog.i(TAG, "onDeviceStateChange: deviceId:" + deviceId + ",devicePresenceState:" + devicePresenceState);
        if (TextUtils.isEmpty(mDeviceId)) {
            HmLog.i(TAG, "mDeviceId is empty");
            DeviceIdBySsidInfo deviceIdBySsidInfo = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
            if (deviceIdBySsidInfo != null) {
                mDeviceId = deviceIdBySsidInfo.deviceId;
                HmLog.i(TAG, "mDeviceId is empty getDeviceIdByIP, mDeviceId" + mDeviceId);
                if (!TextUtils.isEmpty(mDeviceId)) {
                    HmLog.i(TAG, "mDeviceId is empty, devicePresenceState" + devicePresenceState);
                    if (devicePresenceState == DevicePresenceState.CANUSE.intValue()
                            && mDeviceId.equals(deviceId)) {
                        DeviceConfigManager.getInstance().putCounter(deviceId, devicePresenceState);
                        getWifiList();
                    }
                }
            }
        } else {
            HmLog.i(TAG, "mDeviceId not empty, devicePresenceState" + devicePresenceState);
            if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
                DeviceIdBySsidInfo deviceIdBySsidInfo = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
                if (deviceIdBySsidInfo != null) {
                    mDeviceId = deviceIdBySsidInfo.deviceId;
                }
                if (mDeviceId.equals(deviceId)) {
                    DeviceConfigManager.getInstance().putCounter(deviceId, devicePresenceState);
                    getWifiList();
                }
            }
        }
    }

    /**
     * Runs on the Timer thread and posts its work to the handler, because it changes views.
     */
    class WifiScanTimeoutTask extends TimerTask {

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // For example, refreshes at 0 s and 10 s schedule tasks for 30 s and 40 s. The
                    // first task no longer matches mScanTimeoutTask and skips, and the second
                    // shows failure only if no list has arrived.
                    if(!getWifiList && WifiScanTimeoutTask.this == mScanTimeoutTask){//如果没成功返回列表，就显示失败
                        // Stops the 5 s reconnect loop, so the failure state stays until the user
                        // refreshes.
                        handler.removeCallbacks(connectRunnable);
                        WifiScanTimeoutTask.this.cancel();
                        HmLog.e(TAG, "getListFailed");
                        stopAnimation();
                        wifilist_none_layout.setVisibility(View.VISIBLE);
                        search_wifi_ll.setVisibility(View.GONE);
                        title_tv.setVisibility(View.GONE);
                        mWifiListview.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        option_layout.setClickable(true);
                    }

                }
            });
        }
    }

}
