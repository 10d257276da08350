/*
 * Joins a camera's own Wi-Fi hotspot, passed in as the "selected_ap" scan result, and runs a
 * device session over that link. connectAP retries the Wi-Fi join once a second, then polls the
 * current network until an SSID containing "-AP" is up, and stores that network's gateway in
 * mGateIp. startConnectDevice then asks the SDK to connect to that address every two seconds on a
 * Timer until the device is usable. That can be known at once or learned later through
 * onDeviceStateEvent; connectDeviceSuccess then stops the timer, fills in the screen and may offer
 * a time sync. The menu buttons open other screens keyed by the device id, and leaving the screen
 * stops the timer and the poll, disconnects the SDK link and drops the hotspot network.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DeviceIdBySsidInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.CameraLensType;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.SceneID;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.AHCCommand.SetTimeZoneCommand;
import com.torrelia.care.viewer.AHCCommand.SwitchSceneCommand;
import com.torrelia.care.viewer.AHCCommand.GetTimezoneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.ap.ApAddSelectWiFiActivity;
import com.torrelia.care.viewer.add.wifi.WifiConnectHelper;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.LiveVideoActivity_;
import com.torrelia.care.viewer.manager.ImageLoader;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.setting.SceneModeSettingActivity;
import com.torrelia.care.viewer.timeLine.TimeLineActivity_;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.WifiInfoHelper;
import com.torrelia.care.viewer.manager.EventTracker;

import annotation.ActivityAnnotation;

import app.device.DeviceConfigManager;

import event.EventMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import listeners.CommandCallback;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AP 设备直连界面
 */

@ActivityAnnotation
public class ApDirectDeviceActivity extends BaseActivity {
    private TextView device_name_tv;
    private TextView current_wifi_tv;
    private Button config_setting_wifi_btn;
    private Button disconnect_ap_btn;
    private ImageView device_screenshot;
    private LinearLayout watch_video_rl;
    private ImageView device_status_iv;
    private ImageView mode_set_img;
    private ImageView alarm_message_img;
    private ImageView cloud_video_img;
    private ImageView history_video_img;
    private ImageView setting_menu_img;
    /**
     * Main-looper handler that schedules the one-second retries of connectAP; onDestroy clears any
     * retry still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs timerTask off the main thread. Once cancelled, in connectDeviceSuccess, userCancel or
     * onDestroy, a java.util.Timer accepts no new tasks, so the connect loop cannot be restarted
     * in the same activity.
     */
    private Timer timer = new Timer();
    private HMViewer hmViewer;
    private WifiManager wifiManager;
    private ScanResult mScanResult;
    private String mDeviceId;
    /**
     * Filled only from getDeviceIdFromIp inside onDeviceStateEvent, and passed on to the time line
     * and settings screens.
     */
    private String mGroupId;
    /**
     * Gateway of the hotspot network; every SDK lookup, connect and disconnect call in this
     * activity is addressed to it.
     */
    private String mGateIp;
    private TextView mode_tv;
    private TextView red_icon;
    private String deviceName;
    /**
     * Subscription of the one-second Wi-Fi poll; disposed when the hotspot is detected, on user
     * cancel and on destroy.
     */
    private Disposable curWifiDispos;
    /**
     * Set only in connectDeviceSuccess; until then the video tile shows a failure toast instead of
     * opening live view.
     */
    private boolean canWatch;
    /**
     * Counted by connectAP; once it reaches 10 the join is no longer retried.
     */
    private int count;//联网次数
    private int timeZone;
    /**
     * Must run after initView. It fetches the SDK singleton and the Wi-Fi service, reads the scan
     * result chosen on the previous screen and starts the join loop; progressDialogs(true) here is
     * paired with the dismissDialog calls in connectDeviceSuccess and refreshView.
     */
    private void initData() {
        progressDialogs(true);
        // 单例模式初始化HMViewer
        hmViewer = HMViewer.getInstance();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The caller must supply this extra, because connectHotpot and refreshView read fields of
        // the scan result.
        mScanResult = getIntent().getParcelableExtra("selected_ap");
        connectAP();
    }

    /**
     * Binds the views and routes each clickable one to this activity's onClick.
     */
    private void initView() {
        device_name_tv = (TextView) findViewById(R.id.device_name_tv);
        current_wifi_tv = (TextView) findViewById(R.id.current_wifi_tv);
        watch_video_rl = (LinearLayout) findViewById(R.id.watch_video_rl);
        watch_video_rl.setOnClickListener(this);
        disconnect_ap_btn = (Button) findViewById(R.id.disconnect_ap_btn);
        config_setting_wifi_btn = (Button) findViewById(R.id.config_setting_wifi_btn);
        disconnect_ap_btn.setOnClickListener(this);
        config_setting_wifi_btn.setOnClickListener(this);
        device_status_iv = (ImageView) findViewById(R.id.device_status_iv);
        device_screenshot = (ImageView) findViewById(R.id.device_screenshot);
        mode_set_img = (ImageView) findViewById(R.id.mode_set_img);
        alarm_message_img = (ImageView) findViewById(R.id.alarm_message_img);
        cloud_video_img = (ImageView) findViewById(R.id.cloud_video_img);
        history_video_img = (ImageView) findViewById(R.id.history_video_img);
        setting_menu_img = (ImageView) findViewById(R.id.setting_menu_img);
        mode_set_img.setOnClickListener(this);
        alarm_message_img.setOnClickListener(this);
        cloud_video_img.setOnClickListener(this);
        history_video_img.setOnClickListener(this);
        setting_menu_img.setOnClickListener(this);
        mode_tv = (TextView) findViewById(R.id.mode_tv);
        red_icon = (TextView) findViewById(R.id.red_icon);
    }

    /**
     * Tries to join the hotspot, repeating every second until the join call returns true or ten
     * attempts have been made, then starts the network poll either way. Example: if calls 1 to 9
     * return false each posts a retry; on call 10 count is 10, so the poll starts regardless of
     * the result and a join that completes later is still picked up.
     */
    private void connectAP() {
        // Without the Wi-Fi service no join is attempted and the screen stays in its waiting
        // state.
        if (wifiManager == null) {
            return;
        }
        count++;
        boolean result = connectHotpot();
        HmLog.i(TAG, "connectHotpot result:" + result + ",count:" + count);
        if (result || count >= 10) {
            // Ticks every 1000 ms on the main thread; the first tick arrives after a full second,
            // by which point curWifiDispos has been assigned, so the callback can dispose it.
            curWifiDispos = Observable.interval(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            WifiInfoHelper mCurWifiInfoHelper = new WifiInfoHelper().load(ApDirectDeviceActivity.this);
                            HmLog.i(TAG, "connectAP getCurWifiInfo: " + mCurWifiInfoHelper.toString());
                            // Only a connected network whose SSID contains "-AP" counts as the
                            // device hotspot; any other network keeps the poll running.
                            if (mCurWifiInfoHelper.isWifiConnected() && mCurWifiInfoHelper.getSsid().contains("-AP")) {
                                // Disposed first so no later tick starts the connect loop again;
                                // startConnectDevice must run at most once, since the same
                                // TimerTask can be scheduled only once.
                                curWifiDispos.dispose();
                                mGateIp = mCurWifiInfoHelper.getGateIp();
                                if (mGateIp.equals("0.0.0.0")) {
                                    mGateIp = "192.168.66.1";
                                }
                                startConnectDevice();
                            }
                        }
                    });
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectAP();
                }
            }, 1000);
        }

    }


    /**
     * Runs on the Timer thread, not the UI thread, every two seconds from the moment it is
     * scheduled; each run asks the SDK to connect to the gateway and logs the current Wi-Fi state,
     * until the timer is cancelled.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            HmLog.i(TAG, "--connectDeviceByAP--");
            hmViewer.getHmViewerUser().connectDeviceByAP(mGateIp);
            WifiInfoHelper mCurWifiInfoHelper = new WifiInfoHelper().load(ApDirectDeviceActivity.this);
            HmLog.i(TAG, "connectDeviceByAP getCurWifiInfo: " + mCurWifiInfoHelper.toString());
        }
    };


    /**
     * Starts the repeated SDK connect with no initial delay, then checks once whether the gateway
     * already maps to a usable device; if so it succeeds at once, otherwise success waits for
     * onDeviceStateEvent.
     */
    private void startConnectDevice() {
        timer.schedule(timerTask, 0, 2000);


        DeviceIdBySsidInfo deviceIdBySsidInfo = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
        if (deviceIdBySsidInfo != null) {
            mDeviceId = deviceIdBySsidInfo.deviceId;
            if (!TextUtils.isEmpty(mDeviceId) && DeviceManager.getInstance().getDeviceState(mDeviceId) == DevicePresenceState.CANUSE.intValue()) {
                connectDeviceSuccess();
            }
        }

    }

    /**
     * Delivered by EventBus on the main thread for state changes of any device. Only usable states
     * are considered; the device id and group id are re-read from the gateway each time, which
     * also fills mDeviceId when the earlier lookup returned nothing, and events for other devices
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent deviceStateEvent) {
        String deviceId = deviceStateEvent.getDeviceId();
        int devicePresenceState = deviceStateEvent.getDeviceState();
        HmLog.i(TAG, "onDeviceStateChange: deviceId:" + deviceId + ",devicePresenceState:" + devicePresenceState);
        if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
            DeviceIdBySsidInfo deviceIdBySsidInfo = hmViewer.getHmViewerUser().getDeviceIdFromIp(mGateIp);
            if (deviceIdBySsidInfo != null) {
                mDeviceId = deviceIdBySsidInfo.deviceId;
                mGroupId = deviceIdBySsidInfo.groupId;
            }
            if (mDeviceId != null && mDeviceId.equals(deviceId)) {
                // Records the state in the device config before the success path reads that
                // config.
                DeviceConfigManager.getInstance().putCounter(deviceId, devicePresenceState);
                connectDeviceSuccess();
            }
        }
    }

    /**
     * Stops the connect timer, marks the device watchable and loads its stored name, then issues a
     * time query and refreshes the screen without waiting for the query's answer.
     */
    private void connectDeviceSuccess() {
        timer.cancel();
        dismissDialog();
        canWatch = true;//已经注册激活的设备才能看,才能设置
        // An empty stored name is replaced with a default label in refreshView.
        deviceName = DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId).getDeviceInfo().getDeviceName();
        final GetTimezoneCommand getTimezoneCommand = new GetTimezoneCommand(this, mDeviceId);
        getTimezoneCommand.execute(new CommandCallback() {
            // Query failures are ignored, so no sync prompt appears in that case.
            @Override
            public void onError(HmError hmError) {
            }

            @Override
            public void onComplete() {
                String deviceTime = getTimezoneCommand.getTime();
                // No time from the device means no comparison and no prompt.
                if (TextUtils.isEmpty(deviceTime)) {
                    return;
                }
                String deviceMinute;
                // Both branches reduce the device time to minute precision for comparison with the
                // phone clock.
                if (CommonUtils.useViewerTimeZone()) {
                    try {
                        // The string is expected as "yyyy-MM-dd HH:mm:ss", whose first 16
                        // characters are exactly the "yyyy-MM-dd HH:mm" prefix; a shorter string
                        // throws here and becomes "", which never equals the phone time, so the
                        // prompt is shown.
                        deviceMinute = deviceTime.substring(0, 16);
                    } catch (Exception e) {
                        e.printStackTrace();
                        deviceMinute = "";
                    }
                } else {
                    // Otherwise DateUtils parses the text and reformats it from the full pattern
                    // to the minute pattern.
                    deviceMinute = DateUtils.convertDate(deviceTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                }
                // 设备时间与手机时间(精确到分钟)一致时不提示同步
                if (deviceMinute.equals(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm"))) {
                    return;
                }
                openSyncTimeDialog();
            }
        });
        // Runs right after the time query is issued, not after it answers.
        refreshView();
    }

    /**
     * On confirmation, sends the phone's current time and DateUtils' time zone offset divided by
     * 1000 to the device twice, the two commands differing only in their last argument; both get a
     * null callback, so neither result is checked here.
     */
    private void openSyncTimeDialog() {
        showAlertDialog(getString(R.string.ap_mode_sync_time_tips), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new SetTimeZoneCommand(ApDirectDeviceActivity.this, mDeviceId, DateUtils.getCurrentTime(), DateUtils.getTimeZoneOffset() / 1000, 0).execute(null);
                new SetTimeZoneCommand(ApDirectDeviceActivity.this, mDeviceId, DateUtils.getCurrentTime(), DateUtils.getTimeZoneOffset() / 1000, 1).execute(null);
            }
        });
    }

    /**
     * Posts its work to the UI thread, so it may be called from non-UI callbacks.
     */
    private void refreshView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                device_screenshot.setTag(mDeviceId);
                ImageLoader.getInstance().loadImage(mDeviceId, device_screenshot);
                device_status_iv.setBackgroundResource(R.drawable.shape_device_state);
                device_name_tv.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.default_new_device_name) : deviceName);
                // Shows the SSID of the chosen scan result, not the SSID the system currently
                // reports.
                current_wifi_tv.setText(getString(R.string.ap_direct_device_current_wifi_tips) + " " + mScanResult.SSID);
                // 刷新场景模式状态
                refreshSceneMode();
            }
        });

    }

    /**
     * Maps the stored current scene to an icon and label; a scene id matching none of the four
     * branches leaves the previous icon and text unchanged.
     */
    private void refreshSceneMode() {

        int sceneId = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getCurSceneId();
        if (sceneId == SceneID.NO_MODE.intValue()) {
            mode_set_img.setImageResource(R.drawable.mode_close);
            mode_tv.setText(R.string.devicelist_mode_switch_tips);
        } else if (sceneId == SceneID.SLEEP.intValue()) {
            mode_set_img.setImageResource(R.drawable.sleep_mode);
            mode_tv.setText(R.string.alarm_sleep_mode_tips);
        } else if (sceneId == SceneID.HOME.intValue()) {
            mode_set_img.setImageResource(R.drawable.home_mode);
            mode_tv.setText(R.string.alarm_home_mode_tips);
        } else if (sceneId == SceneID.AWAY.intValue()) {
            mode_set_img.setImageResource(R.drawable.away_mode);
            mode_tv.setText(R.string.alarm_away_mode_tips);
        }
    }

    // 弹出场景设置的对话框
    private void openSceneDialog(final String deviceId) {
        // Non-cancellable prompt; the confirm button opens scene settings for the given device,
        // and cancel only closes it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.devicelist_mode_not_open_tips);
        builder.setCancelable(false);
        builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                Intent intent = new Intent(ApDirectDeviceActivity.this, SceneModeSettingActivity.class);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Shows progress while the scene command runs; on failure it lists the command's per-device
     * statuses, and on success it redraws from the stored config rather than from the requested
     * sceneId.
     */
    private void switchScene(final String deviceId, final int sceneId) {
        progressDialogs();
        final SwitchSceneCommand command = new SwitchSceneCommand(ApDirectDeviceActivity.this, deviceId, sceneId);
        command.execute(new CommandCallback() {
            @Override
            public void onError(HmError hmError) {
                dismissDialog();
                showFailListDialog(deviceId, command.getDacStatusList());
            }

            @Override
            public void onComplete() {
                dismissDialog();
                refreshSceneMode();
            }
        });
    }

    /**
     * Chooses the live view flags from the first camera's lens type, defaulting to NORMAL when
     * there is no camera info; 360, 720 and NOCROP360 lenses set the fisheye extra. Example: an
     * empty list keeps NORMAL, so no fisheye extra is sent.
     */
    private void startIntent() {
        List<CameraInfo> cameraInfoList = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getCameraInfoList();
        int lensType = CameraLensType.NORMAL.intValue();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            lensType = cameraInfoList.get(0).getLensType();
        }
        Intent intent = new Intent(this, LiveVideoActivity_.class);
        if (lensType == CameraLensType.LENS_360.intValue() || lensType == CameraLensType.LENS_720.intValue() || lensType == CameraLensType.NOCROP360.intValue()) {
            intent.putExtra("isfisheyecamera", true);
        }
        intent.putExtra("deviceId", mDeviceId);
        intent.putExtra("ap_mode", true);
        startActivity(intent);
    }

    /**
     * The poll and the timer are stopped before the SDK disconnect so no new connect attempt is
     * scheduled after it; then the hotspot network is dropped, the main screen is shown and this
     * activity finishes.
     */
    private void userCancel() {
        if (curWifiDispos != null) {
            curWifiDispos.dispose();
        }
        timer.cancel();
        hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
        disConnectWiFi();
        backToMainActivity();
        finish();
    }

    /**
     * Default back handling runs first, then the same teardown as the disconnect button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();
    }

    /**
     * Dispatches the menu actions; cloud video and scene mode are refused in this mode, history
     * needs an SD card, and live video needs canWatch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.alarm_message_img:
                Intent intent = new Intent(this, ApDirectMessageActivity.class);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("ap_mode", true);
                startActivity(intent);
                break;
            case R.id.history_video_img:
                if (!DeviceManager.getInstance().hasSdCard(mDeviceId)) {
                    showToast(R.string.warnning_sd_card_not_found);
                    return;
                }
                Intent intent1 = new Intent(this, TimeLineActivity_.class);
                intent1.putExtra("groupId", mGroupId);
                intent1.putExtra("deviceId", mDeviceId);
                intent1.putExtra("device_name", deviceName);
                intent1.putExtra("time_line_mode", 1002);
                intent1.putExtra("isfisheyecamera", DeviceManager.getInstance().isWideAngleCamera(mDeviceId));
                startActivity(intent1);
                break;
            case R.id.disconnect_ap_btn:
                userCancel();
                break;
            case R.id.config_setting_wifi_btn:
                Intent configIntent = new Intent(this, ApAddSelectWiFiActivity.class);
                configIntent.putExtra("deviceId", mDeviceId);
                configIntent.putExtra("selected_ap", mScanResult);
                configIntent.putExtra("configSettingWifi", true);
                startActivity(configIntent);
                break;
            case R.id.setting_menu_img:
                Intent settingIntent = new Intent(this, DeviceSettingActivity.class);
                settingIntent.putExtra("groupId", mGroupId);
                settingIntent.putExtra("deviceId", mDeviceId);
                settingIntent.putExtra("ap_mode", true);
                startActivity(settingIntent);
                break;
            case R.id.cloud_video_img:
                // 热点直连模式不支持云录视频
                showToast(R.string.ap_mode_not_support_tips);
                break;
            case R.id.watch_video_rl:
                if (canWatch) {
                    startIntent();
                } else {
                    showToast(R.string.warnning_request_failed);
                }
                break;
            case R.id.mode_set_img:
                // 热点直连模式不支持设置场景
                showToast(R.string.ap_mode_not_support_tips);
                break;
        }


    }

    /**
     * The title feature must be requested before the content view is set, and views must be bound
     * before initData starts the loops whose callbacks write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_list_layout);
        initView();
        initData();
    }

    /**
     * Releases what initData started even when the user never pressed back or disconnect, so the
     * SDK disconnect may repeat one already sent by userCancel; removing all handler callbacks
     * drops a pending connectAP retry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hmViewer.getHmViewerUser().disconnectDeviceByAP(mGateIp);
        if (curWifiDispos != null) {
            curWifiDispos.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        timer.cancel();

    }

    /**
     * Reuses a saved configuration for the scanned network when one exists, otherwise joins it as
     * a new network, capped by the system's open-networks-kept setting with 10 as the default. The
     * boolean only reflects the helper's answer; connectAP still polls for the real connection.
     */
    private boolean connectHotpot() {
        boolean result = false;
        String ssid = WifiConnectHelper.WifiConfigBuilder.getSecurity(mScanResult);
        WifiConfiguration existingConfig = WifiConnectHelper.getWifiConfiguration(wifiManager, mScanResult, ssid);
        if (existingConfig == null) {
            final int MAX_NETWORKS = Settings.Secure.getInt(this.getContentResolver(), Settings.Global.WIFI_NUM_OPEN_NETWORKS_KEPT, 10);

            result = WifiConnectHelper.connectToNewNetwork(this, wifiManager, mScanResult, null, MAX_NETWORKS);
            HmLog.i(TAG, "connectToNewNetwork result:" + result);
        } else {
            result = WifiConnectHelper.connectToConfiguredNetwork(this, wifiManager, existingConfig, true);
            HmLog.i(TAG, "connectToConfiguredNetwork config:" + existingConfig + ",result:" + result);
        }
        return result;
    }

    /**
     * 断开wifi
     */
    private void disConnectWiFi() {
        // Nothing can be disconnected without the Wi-Fi service or the chosen hotspot.
        if (wifiManager == null || mScanResult == null) {
            return;
        }
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null && configuredNetworks.size() > 0) {
            for (WifiConfiguration config : configuredNetworks) {
                // Saved SSIDs are wrapped in quotes, so those are stripped before matching the
                // scan result's SSID; only the first match is disabled.
                if (config.SSID.replace("\"", "").equals(mScanResult.SSID)) {
                    wifiManager.disableNetwork(config.networkId);
                    break;
                }
            }
            // The disconnect runs whenever any network is saved, even if none matched the hotspot.
            wifiManager.disconnect();
        }
    }

    /**
     * Page analytics are paired under the same page label: start on resume, end on pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("热点直连");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("热点直连");
        EventTracker.onResume(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDeviceNameEvent(EventMessage event) {
        // Only messages of type 1020 are handled; the content replaces the stored name that is
        // later passed to the time line screen, and the label shows it trimmed through the name
        // format string.
        if (event.getType() == 1020) {
            String deviceName = event.getContent().toString();
            this.deviceName = deviceName;
            device_name_tv.setText(String.format(getString(R.string.setting_device_name_label), deviceName.trim()));
        }
    }
}
