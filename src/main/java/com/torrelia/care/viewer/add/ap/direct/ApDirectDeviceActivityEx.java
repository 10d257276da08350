/*
 * Shows a camera reached over its own Wi‑Fi hotspot. The activity reads the hotspot SSID and
 * gateway IP from its launch intent, retries connectDeviceByAP every two seconds on a Timer, and
 * resolves the device id from the gateway IP. Once the device is reported usable, either at once
 * in startConnectDevice or later through a DeviceStateEvent, connectDeviceSuccess stops the
 * retries, enables live viewing, compares the device clock with the phone and fills in name,
 * snapshot and scene mode. The buttons then open live video, messages, SD-card playback, settings
 * or Wi‑Fi setup for that device id.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.SceneID;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.AHCCommand.GetSdcardInfoCommand;
import com.torrelia.care.viewer.AHCCommand.GetTimezoneCommand;
import com.torrelia.care.viewer.AHCCommand.SetTimeZoneCommand;
import com.torrelia.care.viewer.AHCCommand.SwitchSceneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.LiveVideoActivity_;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.manager.ImageLoader;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.setting.SceneModeSettingActivity;
import com.torrelia.care.viewer.timeLine.TimeLineActivity_;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.WifiInfoHelper;
import annotation.ActivityAnnotation;
import app.device.DeviceConfigManager;
import event.EventMessage;
import listeners.CommandCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ActivityAnnotation
public class ApDirectDeviceActivityEx extends BaseActivity {

    private Button disconnect_ap_btn, config_setting_wifi_btn;

    private WifiManager wifiManager;
    /**
     * Bound to the main looper, so the delayed live-video launch in startIntent runs on the UI
     * thread; onDestroy clears its pending callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * mSsid and mGateIp come from the "ssid" and "gateip" intent extras; mDeviceId stays null
     * until the SDK maps the gateway IP to a device id.
     */
    private String mSsid, mGateIp, mDeviceId, deviceName;
    /**
     * Set once connectDeviceSuccess runs; it gates the watch-video click and makes repeated
     * success calls return early.
     */
    private boolean canWatch;
    private TextView device_name_tv, current_wifi_tv, mode_tv;
    private ImageView device_status_iv, alarm_message_img, setting_menu_img;
    private ImageView device_screenshot, mode_set_img, cloud_video_img;
    private LinearLayout watch_video_rl;
    private View history_video_layout;
    /**
     * A java.util.Timer can be cancelled several times harmlessly, but cannot schedule anything
     * after its first cancel, so startConnectDevice must run before connectDeviceSuccess,
     * userCancel or onDestroy.
     */
    private Timer timer = new Timer();

    /**
     * Runs on the Timer's own background thread, not the UI thread, and repeats until the timer is
     * cancelled; each run asks the SDK to connect to the gateway IP again and logs the current
     * Wi‑Fi info.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            HmLog.i(TAG, "--connectDeviceByAP--");
            HMViewer.getInstance().getHmViewerUser().connectDeviceByAP(mGateIp);
            WifiInfoHelper wifiInfoHelper = new WifiInfoHelper();
            WifiInfoHelper wifiInfo = wifiInfoHelper.load(ApDirectDeviceActivityEx.this);
            HmLog.i(TAG, "connectDeviceByAP getCurWifiInfo: " + wifiInfo.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before the content view is set, which is why it
        // precedes super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_list_layout);
        clearNotification();
        // Views are bound before initData because the connection path can reach refreshView, which
        // writes to these views.
        initView();
        initData();
    }

    private void clearNotification() {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Cancels only the notification posted with id 1000; other notifications of this app are
        // left alone.
        notificationManager.cancel(1000);
    }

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
        history_video_layout = (View) findViewById(R.id.history_video_layout);
        setting_menu_img = (ImageView) findViewById(R.id.setting_menu_img);
        mode_set_img.setOnClickListener(this);
        alarm_message_img.setOnClickListener(this);
        cloud_video_img.setOnClickListener(this);
        history_video_layout.setOnClickListener(this);
        setting_menu_img.setOnClickListener(this);
        mode_tv = (TextView) findViewById(R.id.mode_tv);
    }

    private void initData() {
        // The progress dialog stays up while connecting and is dismissed by connectDeviceSuccess.
        progressDialogs(true);
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mSsid = getIntent().getStringExtra("ssid");
        mGateIp = getIntent().getStringExtra("gateip");
        startConnectDevice();
    }

    private void startConnectDevice() {
        // First attempt fires immediately, then every 2000 ms; a TimerTask instance can be
        // scheduled only once, so this method must not be called twice.
        timer.schedule(timerTask, 0, 2000);
        DeviceIdBySsidInfo deviceIdFromIp = HMViewer.getInstance().getHmViewerUser().getDeviceIdFromIp(mGateIp);
        if (deviceIdFromIp != null) {
            mDeviceId = deviceIdFromIp.deviceId;
            // The success path is taken now only if the id is known and the DeviceManager already
            // reports CANUSE; otherwise onDeviceStateEvent finishes the connection later.
            if (!TextUtils.isEmpty(mDeviceId) && DeviceManager.getInstance().getDeviceState(mDeviceId) == DevicePresenceState.CANUSE.intValue()) {
                connectDeviceSuccess();
            }
            // 这里缺少对ipc设备不在线的判断
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 2-second startIntent runnable so it cannot open the live view after
        // this activity is gone.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        HMViewer.getInstance().getHmViewerUser().disconnectDeviceByAP(mGateIp);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.watch_video_rl:
                if (canWatch) {
                    startIntent();
                } else {
                    showToast(R.string.warnning_request_failed);
                }
                break;
            case R.id.disconnect_ap_btn:
                userCancel();
                break;
            case R.id.config_setting_wifi_btn:
                // The device id is put first and the launch intent's extras (ssid, gateip and any
                // others) are copied after it, so an incoming "deviceId" extra would overwrite it.
                Intent config_setting_wifi_intent = new Intent(this, ApDirectGetWiFiListActivity.class);
                config_setting_wifi_intent.putExtra("deviceId", mDeviceId);
                config_setting_wifi_intent.putExtras(getIntent());
                startActivity(config_setting_wifi_intent);
                break;
            case R.id.mode_set_img:
                showToast(R.string.ap_mode_not_support_tips);
                break;
            case R.id.alarm_message_img:
                Intent alarmMessageIntent = new Intent(ApDirectDeviceActivityEx.this, ApDirectMessageActivity.class);
                alarmMessageIntent.putExtra("deviceId", mDeviceId);
                alarmMessageIntent.putExtra("ap_mode", true);
                startActivity(alarmMessageIntent);
                break;
            case R.id.cloud_video_img:
                showToast(R.string.ap_mode_not_support_tips);
                break;
            case R.id.history_video_layout:
                progressDialogs();
                final GetSdcardInfoCommand sdcardInfoCommand = new GetSdcardInfoCommand(this, mDeviceId);
                sdcardInfoCommand.execute(new CommandCallback() {
                    @Override
                    public void onError(HmError error) {
                        dismissDialog();
                        showToast(R.string.warnning_sd_card_not_found);
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        // A reported total size of 0 is treated the same as a failed query: no SD
                        // card, no playback screen.
                        if (sdcardInfoCommand.totalSize == 0) {
                            showToast(R.string.warnning_sd_card_not_found);
                        } else {
                            Intent historyVideoIntent = new Intent(ApDirectDeviceActivityEx.this, TimeLineActivity_.class);
                            historyVideoIntent.putExtra("deviceId", mDeviceId);
                            historyVideoIntent.putExtra("device_name", deviceName);
                            // Passes a fixed time-line mode of 1002 and the wide-angle flag so the
                            // time line opens in its device-playback form for this camera.
                            historyVideoIntent.putExtra("time_line_mode", 1002);
                            historyVideoIntent.putExtra("isfisheyecamera", DeviceManager.getInstance().isWideAngleCamera(mDeviceId));
                            startActivity(historyVideoIntent);
                        }
                    }
                });
                break;
            case R.id.setting_menu_img:
                Intent settingIntent = new Intent(this, DeviceSettingActivity.class);
                settingIntent.putExtra("deviceId", mDeviceId);
                settingIntent.putExtra("ap_mode", true);
                int ledOpenFlag = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().getLedOpenFlag();
                // ledState is true only when the stored LED flag equals DACSwitchStatus.OPEN;
                // irMode is always passed as true.
                settingIntent.putExtra("ledState", DACSwitchStatus.OPEN.intValue() == ledOpenFlag);
                settingIntent.putExtra("irMode", true);
                startActivity(settingIntent);
                break;
        }
    }

    /**
     * Shows the progress dialog, then waits 2000 ms on the main handler before reading the device
     * config and starting the live view.
     */
    private void startIntent() {
        progressDialogs();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<CameraInfo> cameraInfoList = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getCameraInfoList();
                // Defaults to a normal lens when the config has no camera list or an empty one;
                // otherwise only the first camera's lens type is used.
                int lensType = CameraLensType.NORMAL.intValue();
                if (cameraInfoList != null && cameraInfoList.size() > 0) {
                    lensType = cameraInfoList.get(0).getLensType();
                }
                Intent intent = new Intent(ApDirectDeviceActivityEx.this, LiveVideoActivity_.class);
                // Only the 360, 720 and NOCROP360 lens types mark the stream as fisheye; every
                // other type leaves the extra unset.
                if(lensType == CameraLensType.LENS_360.intValue() || lensType == CameraLensType.LENS_720.intValue() || lensType == CameraLensType.NOCROP360.intValue()) {
                    intent.putExtra("isfisheyecamera", true);
                }
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("ap_mode", true);
                startActivity(intent);
                dismissDialog();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, which would finish this activity, with
        // BaseActivity's startLauncher.
        startLauncher();
    }

    /**
     * Stops the retry timer first so no further connect call is issued after the disconnect, then
     * drops the hotspot Wi‑Fi and returns to the main screen.
     */
    private void userCancel() {
        timer.cancel();
        HMViewer.getInstance().getHmViewerUser().disconnectDeviceByAP(mGateIp);
        disConnectWiFi();
        backToMainActivity();
        finish();
    }

    private void disConnectWiFi() {
        if (wifiManager == null) {
            return;
        }
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null || configuredNetworks.size() <= 0) {
            return;
        }
        for (WifiConfiguration configuredNetwork : configuredNetworks) {
            // Configured SSIDs are usually wrapped in double quotes, so they are stripped before
            // comparing; for example a stored value of "\"Cam_AP\"" becomes Cam_AP and matches an
            // mSsid of Cam_AP.
            String ssid = configuredNetwork.SSID;
            if (TextUtils.isEmpty(ssid)) {
                ssid = "";
            } else {
                ssid = ssid.replace("\"", "");
            }
            if (ssid.equals(mSsid)) {
                // Only the first network whose SSID matches is disabled; disconnect below runs
                // whether or not a match was found.
                wifiManager.disableNetwork(configuredNetwork.networkId);
                break;
            }
        }
        wifiManager.disconnect();
    }

    private void connectDeviceSuccess() {
        // Both startConnectDevice and onDeviceStateEvent can reach this method, so the flag makes
        // every call after the first a no-op.
        if (canWatch) {
            return;
        }
        timer.cancel();
        dismissDialog();
        canWatch = true;
        deviceName = DeviceConfigManager.getInstance().loadDeviceConfig(mDeviceId).getDeviceInfo().getDeviceName();
        final GetTimezoneCommand getTimezoneCommand = new GetTimezoneCommand(this, mDeviceId);
        getTimezoneCommand.execute(new CommandCallback() {
            @Override
            public void onError(HmError error) {

            }

            @Override
            public void onComplete() {
                String time = getTimezoneCommand.getTime();
                if (TextUtils.isEmpty(time)) {
                    return;
                }
                String deviceTime = "";
                // With the viewer time zone setting, the first 16 characters of the device time
                // ("yyyy-MM-dd HH:mm:ss" cut to "yyyy-MM-dd HH:mm") are used; a shorter string
                // throws, is caught, and leaves deviceTime empty, which then differs from the
                // local time and opens the sync dialog.
                if (CommonUtils.useViewerTimeZone()) {
                    try {
                        deviceTime = time.substring(0, 16);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    deviceTime = DateUtils.convertDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                }
                String localTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm");
                // Clocks are compared to the minute, so a device that differs from the phone only
                // in seconds does not trigger the sync dialog.
                if (deviceTime.equals(localTime)) {
                    return;
                }
                openSyncTimeDialog();
            }
        });
        // Runs right after the time query is started, without waiting for its answer.
        refreshView();
    }

    /**
     * Handles the positive button of the time-sync dialog by pushing the phone's current time and
     * time-zone offset to the device.
     */
    private static class SyncTimeClickListener implements DialogInterface.OnClickListener {

        private ApDirectDeviceActivityEx activity;

        public SyncTimeClickListener(ApDirectDeviceActivityEx activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!activity.isDestroyed()) {
                dialog.dismiss();
            }
            // Two SetTimeZoneCommands are sent with the same time and the DateUtils offset divided
            // by 1000, differing only in the last argument (0, then 1); both run with no callback,
            // so their results are ignored.
            SetTimeZoneCommand setTimeZoneCommand = new SetTimeZoneCommand(activity, activity.mDeviceId, DateUtils.getCurrentTime(), DateUtils.getTimeZoneOffset() / 1000, 0);
            setTimeZoneCommand.execute(null);
            setTimeZoneCommand = new SetTimeZoneCommand(activity, activity.mDeviceId, DateUtils.getCurrentTime(), DateUtils.getTimeZoneOffset() / 1000, 1);
            setTimeZoneCommand.execute(null);
        }
    }

    /**
     * Asks whether to open scene-mode settings; the positive button starts
     * SceneModeSettingActivity for the given device id.
     */
    private void openSceneDialog(final String deviceId) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(R.string.devicelist_mode_not_open_tips);
        alertDialog.setCancelable(false);
        alertDialog.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                alertDialog.create().dismiss();
            }
        });
        alertDialog.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                alertDialog.create().dismiss();
                Intent intent = new Intent(ApDirectDeviceActivityEx.this, SceneModeSettingActivity.class);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
            }
        });
        alertDialog.show();
    }

    private void openSyncTimeDialog() {
        SyncTimeClickListener listener = new SyncTimeClickListener(this);
        String msg = getString(R.string.ap_mode_sync_time_tips);
        showAlertDialog(msg, listener);
    }

    private void refreshView() {
        // Posted to the UI thread so the views can be updated whichever thread calls refreshView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                // The tag records which device the snapshot view belongs to before the ImageLoader
                // fills it.
                device_screenshot.setTag(mDeviceId);
                ImageLoader.getInstance().loadImage(mDeviceId, device_screenshot);
                device_status_iv.setBackgroundResource(R.drawable.shape_device_state);
                // Falls back to the default new-device name when the stored name is empty or null.
                device_name_tv.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.default_new_device_name) : deviceName);
                current_wifi_tv.setText(getString(R.string.ap_direct_device_current_wifi_tips) + " " + mSsid);

                refreshSceneMode();
            }
        });
    }

    private void refreshSceneMode() {
        // Scene ids other than the four handled below leave the icon and text as they were.
        int sceneMode = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getCurSceneId();
        if (sceneMode == SceneID.NO_MODE.intValue()) {
            mode_set_img.setImageResource(R.drawable.mode_close);
            mode_tv.setText(R.string.devicelist_mode_switch_tips);
        } else if (sceneMode == SceneID.SLEEP.intValue()) {
            mode_set_img.setImageResource(R.drawable.sleep_mode);
            mode_tv.setText(R.string.alarm_sleep_mode_tips);
        } else if (sceneMode == SceneID.HOME.intValue()) {
            mode_set_img.setImageResource(R.drawable.home_mode);
            mode_tv.setText(R.string.alarm_home_mode_tips);
        } else if (sceneMode == SceneID.AWAY.intValue()) {
            mode_set_img.setImageResource(R.drawable.away_mode);
            mode_tv.setText(R.string.alarm_away_mode_tips);
        }
    }

    /**
     * Shows progress while the scene switch runs; on failure it lists the failing DAC statuses
     * from the command, on success it redraws the scene icon and text.
     */
    private void switchScene(String deviceId, int sceneId) {
        progressDialogs();
        final SwitchSceneCommand switchSceneCommand = new SwitchSceneCommand(this, deviceId, sceneId);
        switchSceneCommand.execute(new CommandCallback() {
            @Override
            public void onError(HmError error) {
                dismissDialog();
                showFailListDialog(deviceId, switchSceneCommand.getDacStatusList());
            }

            @Override
            public void onComplete() {
                dismissDialog();
                refreshSceneMode();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent deviceStateEvent) {
        String deviceId = deviceStateEvent.getDeviceId();
        int devicePresenceState = deviceStateEvent.getDeviceState();
        HmLog.i(TAG, "onDeviceStateChange: deviceId:" + deviceId + ",devicePresenceState:" + devicePresenceState);
        // Events with any other presence state are ignored here.
        if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
            // The device id is looked up again from the gateway IP because it may not have been
            // known when startConnectDevice ran.
            DeviceIdBySsidInfo deviceIdFromIp = HMViewer.getInstance().getHmViewerUser().getDeviceIdFromIp(mGateIp);
            if (deviceIdFromIp != null) {
                mDeviceId = deviceIdFromIp.deviceId;
            }
            // Only an event for this hotspot's device records the counter and completes the
            // connection.
            if (mDeviceId != null && mDeviceId.equals(deviceId)) {
                DeviceConfigManager.getInstance().putCounter(deviceId, devicePresenceState);
                connectDeviceSuccess();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDeviceNameEvent(EventMessage eventMessage) {
        int eventType = eventMessage.getEventType();
        // Only event type 1020 is handled: its data becomes the new device name; the stored name
        // keeps any spaces, while the label shows it trimmed.
        if (eventType == 1020) {
            deviceName = eventMessage.getData().toString();
            device_name_tv.setText(String.format(getString(R.string.setting_device_name_label), deviceName.trim()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume under the same page name string.
        EventTracker.onPageEnd("热点直连");
        EventTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("热点直连");
        EventTracker.onResume(this);
    }
}
