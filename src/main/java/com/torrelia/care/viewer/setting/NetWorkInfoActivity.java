/*
 * Shows a device's wired, Wi-Fi and SIM network details and leads on to Wi-Fi setup. onCreate
 * reads the device and group ids from the intent, registers this activity as the network-info
 * callback and calls getNetWorkInfo. That method wakes the device, waits one second and sends
 * getNetworkInfoEx, keeping the returned request id so that onGetNetworkInfoEx only passes its own
 * reply to showNetWorkInfo. SIM-mode devices get a separate layout filled from the cached
 * DeviceInfo. showNetWorkInfo records in curWired whether the wired link is in use, setWiFi hands
 * that flag to the Wi-Fi list screen, and a bus event of type 1056 repeats the query.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.NetWorkInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerCmd;
import com.ixvevan.client.callback.GetNetworkInfoCallbackEx;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.NetWorkType;
import com.ixvevan.client.constant.SimNetType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.ap.ApConfigGetWiFiListActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.base.RequestManager;

import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.device.DeviceConfigManager;
import event.EventMessage;
import annotation.ActivityAnnotation;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@ActivityAnnotation
@EActivity
public class NetWorkInfoActivity extends BaseActivity implements GetNetworkInfoCallbackEx {
    /**
     * Fetched again from the HMViewer singleton right before each request is sent.
     */
    private HMViewerCmd hmViewerCmd;

    /**
     * Id returned by the last getNetworkInfoEx call; replies carrying any other id are ignored. It
     * stays 0 until the first request goes out.
     */
    private int getNetInfoReqId;

    private String mDeviceId;

    private String mGroupId;

    /**
     * Bound to the main looper, so the delayed query below runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @ViewById
    TextView wired_ip_tv;

    @ViewById
    TextView wired_mac_tv;

    @ViewById
    TextView wired_status_tv;

    @ViewById
    TextView wifi_ssid_tv;

    @ViewById
    TextView wifi_signal_tv;

    @ViewById
    TextView wifi_ip_tv;

    @ViewById
    TextView wifi_mac_tv;

    @ViewById
    TextView wifi_status_tv;

    @ViewById
    TextView signal_strength_tv;

    @ViewById
    TextView signal_type_tv;

    @ViewById
    TextView ip_address_tv;

    @ViewById
    TextView gprs_mac_tv;

    /**
     * True after a reply whose wired entry is connected. It becomes false when the wired entry is
     * down or when a Wi-Fi entry reports connected, and false is also its value before any reply.
     */
    private boolean curWired;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE | Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.network_info_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.setting_wifi_setting_label, R.string.back_nav_item, R.string.save_btn, 2);
        mDeviceId = getIntent().getStringExtra("deviceId");
        mGroupId = getIntent().getStringExtra("groupId");
        hmViewerCmd = HMViewer.getInstance().getHmViewerCmd();
        // The callback is registered before the first request so the reply has somewhere to go;
        // onDestroy removes it again.
        HMViewer.getInstance().setGetNetworkInfoCallbackEx(this);
        // The query is sent for every device, including SIM-mode ones whose main layout is hidden
        // below.
        getNetWorkInfo();
        DeviceInfo deviceInfo = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo();
        // A null DeviceInfo falls through to the normal wired/Wi-Fi layout.
        if (deviceInfo != null && deviceInfo.isSimMode()) {
            findViewById(R.id.scrollView).setVisibility(View.GONE);
            findViewById(R.id.gprs_device_layout).setVisibility(View.VISIBLE);
            gprsDeviceSetting(deviceInfo);
        } else {
            findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
            findViewById(R.id.gprs_device_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the callback on the singleton so it no longer points at this finished activity.
        HMViewer.getInstance().setGetNetworkInfoCallbackEx(null);
        super.onDestroy();
    }

    private void getNetWorkInfo() {
        // The dialog stays up until the wake either times out or succeeds.
        progressDialogs(true);
        RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
            @Override
            public void onTimeout() {
                dismissDialog();
                showToast(R.string.awake_device_failed_tips);
            }

            @Override
            public void onAwake(String deviceId) {
                // The wake callback carries a device id, and only a match with this screen's
                // device continues.
                if (deviceId.equals(mDeviceId)) {
                    // The request goes out 1000 ms after the device reports awake, and the dialog
                    // is dismissed only at that point.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            hmViewerCmd = HMViewer.getInstance().getHmViewerCmd();
                            getNetInfoReqId = hmViewerCmd.getNetworkInfoEx(mDeviceId);
                        }
                    }, 1000);
                }
            }
        });
    }

    private void gprsDeviceSetting(DeviceInfo deviceInfo) {
        int simNetType = deviceInfo.getSimNetType();
        // A value of 0 leaves the type label as the layout set it. 4G and 3G are matched exactly
        // and any other nonzero value is shown as 2G, so a value equal to
        // SimNetType._3G.intValue() shows "3G".
        if (simNetType != 0) {
            if (simNetType == SimNetType._4G.intValue()) {
                signal_type_tv.setText("4G");
            } else if (simNetType == SimNetType._3G.intValue()) {
                signal_type_tv.setText("3G");
            } else {
                signal_type_tv.setText("2G");
            }
        }
        int signal = deviceInfo.getSimSignalStrength();
        // No range check: a strength of 75 shows "75%", and 0 shows "0%".
        signal_strength_tv.setText(signal + "%");
    }

    @Override
    public void onGetNetworkInfoEx(int requestId, List<com.ixvevan.client.bean.NetWorkInfo> list, HmError hmError) {
        HmLog.i(TAG, "onGetNetworkInfoEx requestId:" + requestId + ",getNetInfoReqId:" + getNetInfoReqId + ",hmError:" + hmError);
        //只处理当前界面的接口回调
        if (getNetInfoReqId == requestId) {
            // With any other error the fields keep their previous values; the dialog was already
            // dismissed before the request was sent.
            if (hmError == HmError.HM_OK) {
                showNetWorkInfo(list);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetWiFiSuccess(EventMessage eventMessage) {
        // Only event type 1056 triggers a fresh query; the handler runs on the main thread.
        if (eventMessage.getType() == 1056) {
            getNetWorkInfo();
        }
    }

    /**
     * The Wi-Fi list screen opens only after the device reports awake. On timeout a toast is shown
     * and nothing opens.
     */
    public void setWiFi(View view) {
        progressDialogs(true);
        RequestManager.getInstance().awakeDevice2(mDeviceId, new RequestManager.DeviceAwakeCallback() {
            @Override
            public void onTimeout() {
                dismissDialog();
                showToast(R.string.awake_device_failed_tips);
            }

            @Override
            public void onAwake(String deviceId) {
                if (deviceId.equals(mDeviceId)) {
                    dismissDialog();
                    Intent intent = new Intent(NetWorkInfoActivity.this, ApConfigGetWiFiListActivity.class);
                    intent.putExtra("deviceId", mDeviceId);
                    intent.putExtra("groupId", mGroupId);
                    // Reflects the last reply shown, or false if none has arrived yet.
                    intent.putExtra("cur_wired", curWired);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The subclass override posts this body to the UI thread, so it can be called straight from
     * the SDK callback.
     */
    @UiThread
    void showNetWorkInfo(List<com.ixvevan.client.bean.NetWorkInfo> list) {
        dismissDialog();
        String unknown = getString(R.string.unknown_label);
        // Only a list of exactly two entries is shown; any other size, or null, changes nothing
        // here except dismissing the dialog.
        if (list != null && list.size() == 2) {
            for (com.ixvevan.client.bean.NetWorkInfo netWorkInfo : list) {
                int netType = netWorkInfo.getNetType();
                String ipAddress = netWorkInfo.getIpAddress();
                String macAddress = netWorkInfo.getMacAddress();
                if (netType == NetWorkType.WIRED.intValue()) {
                    wired_ip_tv.setText(TextUtils.isEmpty(ipAddress) || "0.0.0.0".equals(ipAddress) ?
                            unknown : ipAddress);
                    wired_mac_tv.setText(TextUtils.isEmpty(macAddress) ?
                            unknown : macAddress);
                    // curWired follows list order. For [wired connected, Wi-Fi connected] it is
                    // set true and then back to false by the Wi-Fi entry.
                    if (netWorkInfo.getConnectFlag() == 1) { //已连接
                        curWired = true;
                        wired_status_tv.setText(R.string.network_connected_label);
                        wired_status_tv.setTextColor(getResources().getColor(R.color.care_btn_color));
                    } else {
                        curWired = false;
                        wired_status_tv.setText(R.string.network_disconnected_label);
                        wired_status_tv.setTextColor(getResources().getColor(R.color.cell_right_tv_color));
                    }
                } else if (netType == NetWorkType.WIFI.intValue()) {
                    wifi_ssid_tv.setText(TextUtils.isEmpty(netWorkInfo.getWifiSSID()) ?
                            unknown : netWorkInfo.getWifiSSID());
                    // A strength of 0 or below shows the unknown label; 60 shows "60%".
                    if (netWorkInfo.getSignalStrength() > 0) {
                        wifi_signal_tv.setText(netWorkInfo.getSignalStrength() + "%");
                    } else {
                        wifi_signal_tv.setText(getString(R.string.unknown_label));
                    }

                    wifi_ip_tv.setText(TextUtils.isEmpty(ipAddress) ?
                            unknown : ipAddress);

                    wifi_mac_tv.setText(TextUtils.isEmpty(macAddress) ?
                            unknown : macAddress);
                    if (netWorkInfo.getConnectFlag() == 1) { //已连接
                        curWired = false;
                        wifi_status_tv.setText(R.string.network_connected_label);
                        wifi_status_tv.setTextColor(getResources().getColor(R.color.care_btn_color));
                    } else {
                        // A disconnected Wi-Fi entry leaves curWired as the wired entry set it.
                        wifi_status_tv.setText(R.string.network_disconnected_label);
                        wifi_status_tv.setTextColor(getResources().getColor(R.color.cell_right_tv_color));
                    }
                } else {
                    // Entries of any other type fill the SIM fields as given, without the unknown
                    // fallback.
                    ip_address_tv.setText(ipAddress);
                    gprs_mac_tv.setText(macAddress);
                }
            }
        }
    }
}
