/*
 * Walks the user through joining a camera's own Wi-Fi hotspot, which is any network whose SSID
 * contains "-AP", from the system Wi-Fi settings, then opens ApDirectDeviceActivityEx with "ssid",
 * "gateip" and every extra this activity was started with. The hotspot is detected in three ways:
 * gotoMedioPage on resume or on a button tap, a 500 ms poll started when settings returns (request
 * 1000), and a broadcast receiver that posts a notification while the activity is stopped. The
 * shared connected flag keeps the device screen from being launched twice. needCheck is set when
 * settings opens and cleared once a hotspot is seen. The receiver is registered in onCreate and
 * removed in onDestroy.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.utiles.MessageDialog;
import com.torrelia.framwork.utiles.WifiInfoHelper;

import listeners.DialogCallback2;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ApDirectConnectActivity extends BaseActivity {
    private Button system_wifi_btn;
    private TextView device_ap_tv;
    private WifiStateReceiver networkReceiver;
    private int notificationId;
    /**
     * Set true in onStart and false in onStop, so the receiver only checks networks while this
     * screen is not visible, for example while the user is in system settings.
     */
    private boolean isShowNotification;
    private static final int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 10000;
    /**
     * Raised by startWifiSettings and lowered once a hotspot is found or the poll succeeds;
     * checkTask does nothing while it is false.
     */
    private boolean needCheck;
    private Disposable disposable;
    /**
     * Set by whichever path launches the device screen first, so the other path returns without
     * starting a second copy.
     */
    private boolean connected;
    private Timer timer;
    private Disposable timerDisposable;

    // 定时检查网络是否正常
    TimerTask checkTask = new TimerTask() {

        private void runNetworkCheck() {
            checkNetworkInfo();
        }

        @Override
        public void run() {
            // The check only runs after a coarse location request through requestPermission, with
            // checkNetworkInfo passed as its callback.
            if (needCheck) {
                requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        getString(R.string.check_network_permission),
                        () -> {
                            runNetworkCheck();
                        });
            }
        }
    };

    /**
     * Unlike gotoMedioPage, this does not test isWifiConnected and only posts a notification
     * rather than navigating. The match is a plain substring test, so "Cam01-AP" and "X-APX" both
     * pass.
     */
    private void checkNetworkInfo() {
        // 获取当前连接网络信息
        WifiInfoHelper currentWifiInfo = new WifiInfoHelper().load(this);
        HmLog.i(TAG, "checkNetworkInfo currentWifiInfo:" + currentWifiInfo.toString());
        // 当前连接的网络是否为设备热点
        if (currentWifiInfo.getSsid().contains("-AP")) {
            // Clearing needCheck stops checkTask from repeating the work once the hotspot has been
            // seen.
            needCheck = false;
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager == null) {
                return;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "push");
            builder.setContentTitle(getString(R.string.alert_title)).setContentText(getString(R.string.client_ap_setting_connec_wifi_success_dialog_tips)).setSmallIcon(
                    R.drawable.push_small).setDefaults(-1).setPriority(2)
                    .setTicker(getString(R.string.client_ap_setting_connec_wifi_success_dialog_tips));
            Intent intent = new Intent(this, ApDirectDeviceActivityEx.class);
            intent.putExtra("ssid", currentWifiInfo.getSsid());
            intent.putExtra("gateip", currentWifiInfo.getGateIp());
            // putExtras runs after the two putExtra calls, so an incoming "ssid" or "gateip" extra
            // would overwrite the values just read from the current network.
            intent.putExtras(getIntent());
            // Seconds since the epoch, used as the PendingIntent request code so that intents
            // built in different seconds stay distinct. The notification itself always uses id
            // 1000, so a newer one replaces the older.
            notificationId = (int) (System.currentTimeMillis() / 1000L);
            PendingIntent pendingIntent = null;
            // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // used there and FLAG_ONE_SHOT on earlier releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
            }
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            notificationManager.notify(1000, builder.build());
        }
    }

    /**
     * Navigates only when Wi-Fi is connected and the SSID contains "-AP". It stops the poll,
     * starts the device screen, finishes this one and returns true so callers can stop. Otherwise
     * it returns false and changes nothing.
     */
    private boolean gotoMedioPage(WifiInfoHelper currentWifiInfo) {
        if (currentWifiInfo.isWifiConnected() && currentWifiInfo.getSsid().contains("-AP")){
            Intent intent = new Intent(this, ApDirectDeviceActivityEx.class);
            intent.putExtra("ssid", currentWifiInfo.getSsid());
            intent.putExtra("gateip", currentWifiInfo.getGateIp());
            intent.putExtras(getIntent());
            connected = true;
            if (disposable != null) {
                disposable.dispose();
            }
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()) ||
                    WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // Only NETWORK_STATE_CHANGED_ACTION carries EXTRA_NETWORK_INFO, so a Wi-Fi on/off
                // broadcast gives null here and is ignored.
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Acts only on a fully connected state while the activity is stopped.
                if (info != null && info.getState().equals(NetworkInfo.State.CONNECTED) && !isShowNotification) {
                    checkNetworkInfo();
                }
            }
        }
    }

    private void initView() {
        system_wifi_btn = (Button) findViewById(R.id.system_wifi_btn);
        device_ap_tv = (TextView) findViewById(R.id.device_ap_tv);
        system_wifi_btn.setOnClickListener(this);
    }

    private void startWifiSettings() {
        // Request code 1000 is the one onActivityResult watches to start polling.
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1000);
        // 需要检查wifi连接状态
        needCheck = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any earlier poll is disposed first so that only one interval runs. The poll ticks every
        // 500 ms on the main thread until a hotspot is found or the activity is destroyed.
        if (requestCode == 1000) {
            if (disposable != null) {
                disposable.dispose();
            }
            disposable = Observable.interval(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // 获取当前连接网络信息
                    WifiInfoHelper currentWifiInfo = new WifiInfoHelper().load(ApDirectConnectActivity.this);
                    HmLog.i(TAG, "onActivityResult currentWifiInfo:" + currentWifiInfo.toString());
                    if (currentWifiInfo.isWifiConnected() && currentWifiInfo.getSsid().contains("-AP") ) {
                        // onResume runs right after this result and may already have navigated
                        // through gotoMedioPage, so this guard keeps a late tick from launching a
                        // second screen.
                        if (connected) {
                            return;
                        }
                        connected = true;
                        // 清除该循环
                        disposable.dispose();
                        // 不需要再检查网络状态
                        needCheck = false;

                        Intent intent = new Intent(ApDirectConnectActivity.this, ApDirectDeviceActivityEx.class);
                        intent.putExtra("ssid", currentWifiInfo.getSsid());
                        intent.putExtra("gateip", currentWifiInfo.getGateIp());
                        intent.putExtras(getIntent());
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // If the phone is already on a hotspot the tap goes straight to the device screen.
        // Otherwise fine location must be granted before settings opens, and an explaining dialog
        // is shown first when it is missing.
        if (v.getId() == R.id.system_wifi_btn) {
            // 获取当前连接网络信息
            WifiInfoHelper currentWifiInfo = new WifiInfoHelper().load(ApDirectConnectActivity.this);
            HmLog.i(TAG, "currentWifiInfo:" + currentWifiInfo.toString());
            // 当前连接的网络是否有效
            if (gotoMedioPage(currentWifiInfo)) {
                return;
            }
            // 检查位置定位权限是否开启
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                MessageDialog dialog = new MessageDialog(this);

                dialog.show(new DialogCallback2() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        // The callback opens Wi-Fi settings once the permission request succeeds,
                        // so the poll and needCheck are only armed after permission is granted.
                        requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                                getString(R.string.fine_location_propmt),
                                () -> {
                                    openWifiSettings();
                                });
                        dialog.dismiss();
                    }

                    private void openWifiSettings() {
                        startWifiSettings();
                    }
                });
                dialog.setTitle(getString(R.string.alert_title));
                dialog.setContent(getString(R.string.care_position_address_permition));
                dialog.setLeftText(getString(R.string.not_allow));
                dialog.setRightText(getString(R.string.yes_allow));
                // Colour resource ids are passed, not resolved colour values.
                dialog.setLeftTextColor(R.color.color_007AFF);
                dialog.setRightTextColor(R.color.color_007AFF);
            } else {
                startWifiSettings();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature has to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_two);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_default_password_title, R.string.back_nav_item, 0, 2);
        initView();

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // RSSI broadcasts are received but dropped by the action check in WifiStateReceiver.
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        networkReceiver = new WifiStateReceiver();
        this.registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        // Pairs with the registration in onCreate. The poll is disposed too, since it holds a
        // reference to this activity.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WifiInfoHelper helper = new WifiInfoHelper().load(this);
        // Shows whatever SSID is current, even when it is not a camera hotspot; gotoMedioPage then
        // decides whether to leave.
        device_ap_tv.setText(String.format(getString(R.string.current_camera_ap_label), helper.getSsid()));
        gotoMedioPage(helper);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isShowNotification = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowNotification = false;
    }

}
