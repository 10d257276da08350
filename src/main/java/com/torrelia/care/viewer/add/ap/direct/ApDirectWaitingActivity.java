/*
 * Runs the waiting screen of the access-point add-camera flow. It starts an add command with the
 * device, group and Wi-Fi extras and shows a simulated 20-second progress bar, with a 90-second
 * timeout that switches to the failure view. On success it opens the naming screen. On failure it
 * shows an "already added" dialog or the failure view. A connectivity receiver, armed two seconds
 * after the command starts, reconnects the phone to the network named by "before_ssid" once the
 * phone is found on another network. The listener registration and the network-status flag set in
 * onCreate are undone in onDestroy.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.SetWiFiStatusCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.SetDeviceNetStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.HorizontalProgressBar;
import com.torrelia.care.viewer.AHCCommand.AddDeviceByApCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.add.OtherWayAddDeviceActivity;
import com.torrelia.care.viewer.add.wifi.WifiConnectHelper;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.utils.WifiScanHelper;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;
import com.torrelia.framwork.utiles.WifiInfoHelper;

import java.util.List;

import listeners.CommandCallback;

public class ApDirectWaitingActivity extends BaseActivity implements SetWiFiStatusCallback {
    private TextView percentage_text_tv;
    private HorizontalProgressBar progressBar;
    private TextView select_other_tv;
    private Button retry_btn;
    private TextView progressPercentage;
    private Group connect_failed_group;
    private RelativeLayout linear;
    /**
     * Bound to the main looper, so the timeout runnable always runs on the UI thread; onDestroy
     * and userCancel clear every message queued here.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mDeviceId;
    private String mGroupId;
    private String mSSID;
    private String mPwd;
    /**
     * SSID passed in as "before_ssid"; the receiver reconnects to it when the phone ends up on a
     * network whose SSID does not contain it.
     */
    private String mBefSSID;
    private ImageView search_wifi_iv;
    private TextView wait_desc_tv;
    /**
     * Gate for the connectivity receiver: false until two seconds after the add command starts,
     * and set back to false after the first reconnect attempt. Nothing in this class sets it true
     * again, so at most one reconnect is tried.
     */
    private boolean listenBroadcast;
    private long startTime;
    private long endTime;

    private void addDeviceByAP() {
        HmLog.e(TAG, "addDeviceByAP");
        percentage_text_tv.setText(R.string.phone_waits_camera_network);
        search_wifi_iv.setBackgroundResource(R.drawable.connect04);
        // The command's callbacks tell success from each failure kind; every outcome except a
        // timeout cancels the 90-second TimeoutRunnable.
        new AddDeviceByApCommand(ApDirectWaitingActivity.this, mGroupId, mDeviceId, mSSID, mPwd).execute(new CommandCallback() {
            @Override
            public void onComplete() {
                EventTracker.trackAddDevice(ApDirectWaitingActivity.this, "AP", "成功");
                mMainHandler.removeCallbacks(TimeoutRunnable);
                endTime = System.currentTimeMillis();
                long totalSec = (endTime - startTime) / 1000;
                // Drops the stored "created_group_id" preference once the device is in, before
                // moving on to naming the camera.
                PreferenceHelper.getInstance(ApDirectWaitingActivity.this).remove("created_group_id");
                startActivity(new Intent(ApDirectWaitingActivity.this, NamingCameraActivity.class).putExtra("deviceId", mDeviceId));
                finish();
            }

            @Override
            public void onError(HmError error) {
                EventTracker.trackAddDevice(ApDirectWaitingActivity.this, "AP", "失败");
                // A timeout reported by the command is ignored here, so TimeoutRunnable stays
                // queued on mMainHandler and still shows the failure view when the 90 seconds are
                // up.
                if (error == HmError.HM_ERR_TIME_OUT) {
                    return;
                }
                mMainHandler.removeCallbacks(TimeoutRunnable);
                endTime = System.currentTimeMillis();
                long totalSec = (endTime - startTime) / 1000;
                if (error == HmError.HM_ERR_ADDED_BY_SELF) {
                    showAddDeviceFailDialog(R.string.add_device_failed_already_added_tips);
                } else if (error == HmError.HM_ERR_ADDED_BY_OTHER) {
                    // Refreshes the device list to tell whether "added by other" really means this
                    // account already holds the device.
                    List<Device> mDeviceList = DeviceManager.getInstance().refreshDeviceList(false);
                    Device mDeviceInfo = new Device();
                    mDeviceInfo.setDeviceId(mDeviceId);
                    // The match depends on how Device compares instances, since the probe Device
                    // carries only the device id.
                    if (mDeviceList.contains(mDeviceInfo)) {
                        showAddDeviceFailDialog(R.string.add_device_failed_already_added_tips);
                    } else {
                        showAddDeviceFailDialog(R.string.add_device_failed_added_by_other_user_tips);
                    }

                } else {
                    showFailView();
                }
            }
        });
        // A separate Handler on the calling thread's looper, so removeCallbacksAndMessages on
        // mMainHandler does not cancel this arming step. The receiver can start acting after two
        // seconds even if the screen has been left.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listenBroadcast = true;
            }
        }, 2000);

    }

    private void connectSpecificWifi(String ssid) {
        // The application context is used for the Wi-Fi service so that the service is not tied to
        // this activity.
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (mWifiManager == null) {
            return;
        }
        WifiScanHelper mWifiScanHelper = new WifiScanHelper(this);
        List<ScanResult> mWifiList = mWifiScanHelper.getScanResults();
        // Only the first scan result whose SSID equals the target is used; if the network is not
        // in the current scan results, nothing happens.
        for (ScanResult result : mWifiList) {
            if (result.SSID.equals(ssid)) {
                WifiConfiguration config = WifiConnectHelper.getWifiConfiguration(mWifiManager, result,
                        WifiConnectHelper.WifiConfigBuilder.getSecurity(result));

                boolean bVal;
                // With no saved configuration, a new network is created, limited by the system's
                // open-networks-kept setting (10 when the setting is absent). Otherwise the saved
                // configuration is reused.
                if (config == null) {
                    int maxNumOpenNetworksKept = Settings.Secure.getInt(getContentResolver(),
                            Settings.Secure.WIFI_NUM_OPEN_NETWORKS_KEPT, 10);
                    bVal = WifiConnectHelper.connectToNewNetwork(this, mWifiManager, result, null,
                            maxNumOpenNetworksKept);
                    HmLog.i(TAG, "connectSpecificWifi result:" + bVal);
                } else {
                    bVal = WifiConnectHelper.connectToConfiguredNetwork(this, mWifiManager, config, true);
                    HmLog.i(TAG, "connectSpecificWifi config:" + config + ",result:" + bVal);
                }
                break;
            }
        }
    }

    private void initData() {

        mDeviceId = getIntent().getStringExtra("deviceId");
        mGroupId = getIntent().getStringExtra("groupId");
        mSSID = getIntent().getStringExtra("ssid");
        mPwd = getIntent().getStringExtra("wifi_pwd");
        mBefSSID = getIntent().getStringExtra("before_ssid");

        // The 90-second timeout is queued before the command starts, so every path that gives up
        // (timeout error or no answer) ends in showFailView.
        mMainHandler.postDelayed(TimeoutRunnable, 90 * 1000);
        progressBar.startAnim(800);
        // initView must already have run, because the progress bar and timer write into views it
        // looks up.
        timerProgress.start();
        addDeviceByAP();

    }


    private void initView() {
        percentage_text_tv = findViewById(R.id.percentage_text_tv);
        progressBar = findViewById(R.id.progressBar);
        progressPercentage = findViewById(R.id.progress_percentage);
        linear = findViewById(R.id.linear);
        // The progress area and status text are made visible here because showFailView hides them.
        linear.setVisibility(View.VISIBLE);
        percentage_text_tv.setVisibility(View.VISIBLE);
        select_other_tv = findViewById(R.id.select_other_tv);
        select_other_tv.setText(getString(R.string.select_other_way_add_label) + ">");
        retry_btn = findViewById(R.id.retry_btn);
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        connect_failed_group = findViewById(R.id.connect_failed_group);
        wait_desc_tv = findViewById(R.id.wait_desc_tv);
        search_wifi_iv = findViewById(R.id.search_wifi_iv);
        search_wifi_iv.setBackgroundResource(R.drawable.connect01);
        percentage_text_tv.setText(R.string.camera_search_in);

        // The activity itself is the click listener; onClick routes the retry and back buttons.
        retry_btn.setOnClickListener(this);
    }


    Runnable TimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            HmLog.e(TAG, "add device time out!");
            showFailView();
        }
    };

    /**
     * Swaps the progress area for the failure group, which holds the retry and other-way options;
     * views that are already hidden stay hidden.
     */
    private void showFailView() {
        search_wifi_iv.setVisibility(View.GONE);
        wait_desc_tv.setVisibility(View.GONE);
        linear.setVisibility(View.GONE);
        percentage_text_tv.setVisibility(View.GONE);
        connect_failed_group.setVisibility(View.VISIBLE);
    }

    private void userCancel() {
        // Removes the pending timeout before leaving, so the failure view cannot fire on a screen
        // that is closing.
        mMainHandler.removeCallbacksAndMessages(null);
        backToMainActivity();
        finish();
    }

    @Override
    public void onStatusUpdate(int i, SetDeviceNetStatus setDeviceNetStatus) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.back_layout:
                userCancel();
                break;
            case R.id.retry_btn:
                // Retry restarts the flow from the reset screen and closes this one, so the
                // command state and timers are torn down in onDestroy.
                startActivity(new Intent(ApDirectWaitingActivity.this, ApDirectResetActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressBar != null) {
            progressBar.stopAnim();
        }
        // Cancels the progress timer and all queued main-handler work, so neither touches views
        // after the activity is destroyed.
        timerProgress.cancel();
        mMainHandler.removeCallbacksAndMessages(null);
        // Detaches this activity as the Wi-Fi status callback and restores the network-status flag
        // that onCreate cleared.
        HMViewer.getInstance().setSetWiFiStatusCallback(null);
        CareViewerApplication.needChangeNetStatus = true;
        // Uses the same condition as registration in onCreate, so the receiver is removed from the
        // same manager it was added to.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } else {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }


    // Simulated progress steps shown while waiting for the camera to join the network
    CountDownTimer timerProgress = new CountDownTimer(20 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts the remaining time into a step counter; for example 18500 ms left gives
            // 18500/1000 = 18, so time = 20 - 18 + 1 = 3. Only the listed steps change the bar,
            // and the value peaks at 90% so the bar never shows completion before the command
            // reports success.
            int time = (int) (20 - millisUntilFinished / 1000 + 1);
            if (time  == 2) {
                progressBar.setProgress((int) (0.1 * 100));
                progressPercentage.setText((int) (0.1 * 100) + "%");

            } else if (time == 4) {
                progressBar.setProgress((int) (0.25 * 100));
                progressPercentage.setText((int) (0.25 * 100) + "%");
            } else if (time == 8) {
                progressBar.setProgress((int) (0.45 * 100));
                progressPercentage.setText((int) (0.45 * 100) + "%");
            } else if (time == 10) {
                progressBar.setProgress((int) (0.55 * 100));
                progressPercentage.setText((int) (0.55 * 100) + "%");
            } else if (time == 13) {
                progressBar.setProgress((int) (0.60 * 100));
                progressPercentage.setText((int) (0.60 * 100) + "%");
            } else if (time == 16) {
                progressBar.setProgress((int) (0.75 * 100));
                progressPercentage.setText((int) (0.75 * 100) + "%");
            } else if (time == 17) {
                progressBar.setProgress((int) (0.80 * 100));
                progressPercentage.setText((int) (0.80 * 100) + "%");
            } else if (time == 20) {
                progressBar.setProgress((int) (0.90 * 100));
                progressPercentage.setText((int) (0.90 * 100) + "%");
            }
        }

        @Override
        public void onFinish() {
            // Holds the bar at 90% when the 20 seconds run out; it stays there until success,
            // failure or the 90-second timeout.
            progressBar.setProgress((int) (0.90 * 100));
            progressPercentage.setText((int) (0.90 * 100) + "%");
        }
    };

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving before the two-second arming or after a reconnect attempt are
            // dropped.
            if(!listenBroadcast){
                return;
            }
            final String action = intent.getAction();
            if (null == action) {
                return;
            }
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    WifiInfoHelper currentWifiInfo = new WifiInfoHelper().load(ApDirectWaitingActivity.this);
                    HmLog.e(TAG, "onReceive: currentWifiInfo:" + currentWifiInfo.toString());
                    String mConnectedWifiSSID = currentWifiInfo.getSsid();
                    boolean isWifiEnabled = currentWifiInfo.isWifiEnabled();
                    // Acts only when Wi-Fi is on and both SSIDs are known; an empty current SSID
                    // or a missing "before_ssid" extra leaves the connection alone.
                    if (isWifiEnabled && !TextUtils.isEmpty(mConnectedWifiSSID) && !TextUtils.isEmpty(mBefSSID)) {
                        // Uses a substring test rather than equality, so an SSID reported with
                        // surrounding quotes still counts as the original network.
                        if (!mConnectedWifiSSID.contains(mBefSSID)) {
                            // Cleared before connecting, so the connectivity change caused by the
                            // reconnect does not start a second attempt.
                            listenBroadcast=false;
                            HmLog.i(TAG, "connectSpecificWifi ssid:" + mBefSSID);
                            connectSpecificWifi(mBefSSID);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void selectOtherWay(View view) {
        // Opens the other-way screen without finishing, so going back returns to this waiting
        // screen.
        startActivity(new Intent(this, OtherWayAddDeviceActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before the content view is set, which is why it
        // comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_watting);
        startTime = System.currentTimeMillis();
        // The receiver goes either to the local broadcast manager or to the context, chosen by SDK
        // level and device model; onDestroy uses the same test to unregister it.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O&&Build.MODEL.contains("V1818A")&&Build.MODEL.contains("A3000")&&Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }else{
            registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));//开启广播
        }
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_connect_ipc_loading_title,
                0, R.string.cancel_btn, -1);
        // Cleared while this flow runs and set back to true in onDestroy.
        CareViewerApplication.needChangeNetStatus = false;
        ScreenUtils2.setKeepScreenOn(this, true);
        HMViewer.getInstance().setSetWiFiStatusCallback(this);
        // initView must come before initData, which starts the timer, the progress animation and
        // the add command that write into those views.
        initView();
        initData();
    }
}
