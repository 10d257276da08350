/*
 * Runs a firmware upgrade for one device and shows its progress. onCreate reads the device id and
 * the old-device and remote flags from the intent, registers this screen as the LAN search
 * callback, and asks VersionUpdateManager to update while an icon pulses. Progress comes back as
 * UpdateState events to onUpdateVersionStatus on the main thread, which maps them to the bar, tips
 * and success or failure views; for remote upgrades a 500 ms interval posts simulated UpdateState
 * events into the same handler. Once an old device reappears and DeviceManager reports it usable,
 * it is added by LAN search and the naming screen opens.
 */
package com.torrelia.care.viewer.upgrade;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.ixvevan.client.callback.LanSearchCallback;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.OSType;
import com.ixvevan.client.constant.UpdateStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.AHCCommand.AddDeviceByLanSearchCommand;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.VersionUpdateManager;
import com.torrelia.care.viewer.utils.BreathInterpolator;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.DeviceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import annotation.ActivityAnnotation;
import event.EventMessage;
import listeners.CommandCallback;
import app.model.UpdateState;

@ActivityAnnotation
public class UpgradeFirmwareActivity extends BaseActivity implements LanSearchCallback {
    private ProgressBar upgrade_progressBar;
    private TextView upgrade_progress_tv;
    private TextView upgrade_tips_tv;
    private ImageView upgrade_progress_iv;
    private Button retry_upgrade_btn;
    private Group upgrading_group;
    private Group upgrade_success_group;
    private Button upgrade_success_btn;
    private String mGroupId;
    /**
     * Starts as the intent's id, which may be an IP address; onLanSearchDevice swaps it for the id
     * the device reports, so every later comparison and the add command use that value.
     */
    private String mDeviceId;
    /**
     * Guards the timer task, which is scheduled at most once; scheduling the same TimerTask a
     * second time makes Timer throw IllegalStateException.
     */
    private boolean isSchedule;
    /**
     * A single Timer for the whole screen; onDestroy cancels it, after which it accepts no further
     * tasks.
     */
    private Timer timer = new Timer();
    /**
     * whether upgrade old device
     */
    private boolean upgradeOldDevice;
    /**
     * When true, progress values are shown as received instead of being halved into two 50%
     * phases.
     */
    private boolean remoteUpgrade;
    private DeviceManager deviceManager;
    /**
     * Set before the add command runs so repeated device state events don't start a second add;
     * the dialog's add button resets it to false.
     */
    private boolean isAdd;
    private TextView upgrade_warning_tv;
    private ImageView error_icon_iv;
    private HMViewerUser hmViewerUser;

    // Restarts the LAN search so the upgraded device can be found again
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            hmViewerUser.stopLanSearch();
            hmViewerUser.startLanSearch();
        }
    };

    @Override
    public void onBackPressed() {
        backPressed();
    }

    /**
     * Holds the remote-progress interval subscription so COMPLETE, the tick limit or onDestroy can
     * stop it.
     */
    private Disposable disposable;
    private ObjectAnimator alphaAnimator;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The LAN search restarted every 5 s for an old device ends with this screen.
        timer.cancel();
        if (disposable != null) {
            disposable.dispose();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        HMViewer.getInstance().setLanSearchCallback(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.upgrade_firmware_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.upgrade_firmware_title, R.string.back_nav_item, 0, 2);
        this.mDeviceId = getIntent().getStringExtra("deviceId");
        upgradeOldDevice = getIntent().getBooleanExtra("upgrade_old_device", false);
        remoteUpgrade = getIntent().getBooleanExtra("remote_upgrade", false);
        hmViewerUser = HMViewer.getInstance().getHmViewerUser();
        // Registered before the upgrade starts so searches triggered later reach
        // onLanSearchDevice; onDestroy clears it again.
        HMViewer.getInstance().setLanSearchCallback(this);
        deviceManager = DeviceManager.getInstance();
        // Must come before upgradeFirmware, which animates upgrade_progress_iv and updates views
        // found here.
        initView();
        upgradeFirmware();
    }

    private void backPressed() {
        // Back navigation only shows a warning dialog; it never finishes the screen, so the user
        // can't leave mid-upgrade this way.
        openDialogMessage(R.string.alert_title, getString(R.string.upgrade_firmware_cant_exit_tips));
    }

    private void initView() {
        upgrading_group = (Group) findViewById(R.id.upgrading_group);
        upgrade_success_group = (Group) findViewById(R.id.upgrade_success_group);
        upgrade_progressBar = (ProgressBar) findViewById(R.id.upgrade_progressBar);
        upgrade_progress_tv = (TextView) findViewById(R.id.upgrade_progress_tv);
        upgrade_tips_tv = (TextView) findViewById(R.id.upgrade_tips_tv);
        upgrade_warning_tv = (TextView) findViewById(R.id.upgrade_warning_tv);
        retry_upgrade_btn = (Button) findViewById(R.id.retry_upgrade_btn);
        retry_upgrade_btn.setOnClickListener(this);
        upgrade_success_btn = (Button) findViewById(R.id.upgrade_success_btn);
        upgrade_success_btn.setOnClickListener(this);
        error_icon_iv = (ImageView) findViewById(R.id.error_icon_iv);
        upgrade_progress_iv = (ImageView) findViewById(R.id.upgrade_progress_iv);
    }

    private void upgradeFirmware() {
        startAlphaBreathAnimation();
        VersionUpdateManager.getInstance().updateVersion(mDeviceId);
        HmLog.i(TAG, "remoteUpgrade:" + remoteUpgrade);
        if (remoteUpgrade) {
            setRemoteUpgradeProgress();
        }
    }

    /**
     * Tick counter for the simulated remote progress, starting at 0 so the first posted value is
     * 1.
     */
    private int value;

    // Simulates upgrade progress for remote upgrades by posting a status every 500 ms
    private void setRemoteUpgradeProgress() {
        disposable = Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                // Traced through: ticks post 1 to 49 as UPLOAD and 50 to 99 as RECORVER; the tick
                // that reaches 100 disposes without posting, so about 50 seconds in all and 100 is
                // never posted here. The interval runs on the main thread, so value is never
                // touched concurrently.
                value++;
                if (value > 99) {
                    disposable.dispose();
                    return;
                }
                UpdateState updateState = new UpdateState();
                updateState.setName(mDeviceId);
                updateState.setError(HmError.HM_OK);
                updateState.setProgress(value);
                if (value < 50) {
                    updateState.setStatus(UpdateStatus.UPLOAD);
                } else {
                    updateState.setStatus(UpdateStatus.RECORVER);
                }
                // These events carry mDeviceId and HM_OK, so onUpdateVersionStatus treats them
                // like real progress for this device.
                EventBus.getDefault().post(updateState);
            }
        });
    }

    private void startAlphaBreathAnimation() {
        // Fades the icon from transparent to opaque over 2 s with BreathInterpolator and repeats
        // until onDestroy cancels it.
        alphaAnimator = ObjectAnimator.ofFloat(upgrade_progress_iv, "alpha", 0f, 1f);
        alphaAnimator.setDuration(2000);
        alphaAnimator.setInterpolator(new BreathInterpolator());
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                backPressed();
                break;
            case R.id.retry_upgrade_btn:
                // Retry restarts the flow from the version check with the same device id and
                // old-device flag, then closes this screen.
                Intent intent = new Intent(this, CheckVersionActivity.class);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("upgrade_old_device", upgradeOldDevice);
                startActivity(intent);
                finish();
                break;
            case R.id.upgrade_success_btn:
                // Old devices must be added to the list before leaving; other devices post message
                // 1035 and close.
                if (upgradeOldDevice) {
                    openAddDeviceDialog();
                } else {
                    EventBus.getDefault().post(new EventMessage<>(1035));
                    finish();
                }
                break;
        }
    }

    private void openAddDeviceDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(R.string.add_device_to_list_btn);
        // Not cancelable, so the only way out of the dialog is its add button.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.device_add_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.create().dismiss();
                isAdd = false;
                // A progress dialog is shown first; both addDevice callbacks call dismissDialog to
                // close it.
                progressDialogs();
                addDevice();
            }
        });
        builder.show();
    }

    @Override
    public void onLanSearchDevice(String macInfo, String thirdAddress, final String deviceId, final String deviceIp, OSType osType) {
        HmLog.i(TAG, "onLanSearchDevice deviceId:" + deviceId + ",deviceIp:" + deviceIp);
        // A device is matched when its IP or its reported id equals the stored id. It then
        // replaces mDeviceId, so a later add uses the real device id.
        if (this.mDeviceId.equals(deviceIp) || this.mDeviceId.equals(deviceId)) {
            mDeviceId = deviceId;
            // View changes are posted with runOnUiThread so they run on the main thread whatever
            // thread delivers this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upgrading_group.setVisibility(View.GONE);
                    upgrade_success_group.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void addDevice() {
        HmLog.i(TAG, "addDevice isAdd:"+isAdd+",mDeviceId:"+mDeviceId);
        // Returns when an add is already in progress or there is no id to add.
        if (isAdd || TextUtils.isEmpty(mDeviceId)) {
            return;
        }
        int devicePresenceState = deviceManager.getDeviceState(mDeviceId);
        HmLog.i(TAG, "addDevice devicePresenceState:"+devicePresenceState);
        // Only a device in the CANUSE state is added; in any other state nothing happens, and a
        // later DeviceStateEvent for this device calls addDevice again.
        if (devicePresenceState == DevicePresenceState.CANUSE.intValue()) {
            isAdd = true;
            new AddDeviceByLanSearchCommand(this, mDeviceId).execute(new CommandCallback() {
                @Override
                public void onError(HmError hmError) {
                    dismissDialog();
                }

                @Override
                public void onComplete() {
                    // On success, message 1022 is posted and the naming screen opens with the
                    // device id as updated by LAN search, then this screen closes.
                    dismissDialog();
                    HmLog.i(TAG, "add device success");
                    EventBus.getDefault().post(new EventMessage<>(1022));
                    startActivity(new Intent(UpgradeFirmwareActivity.this, NamingCameraActivity.class).putExtra("deviceId", mDeviceId));
                    finish();
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent event) {
        // Device state only matters for old devices, which need adding after the upgrade.
        if (!upgradeOldDevice) {
            return;
        }
        String deviceId = event.getDeviceId();
        int deviceState = event.getDeviceState();
        HmLog.i(TAG, "onDeviceStateChange: mDeviceId:" + deviceId + ",deviceState:" + deviceState);
        if (deviceId.equals(mDeviceId)) {
            addDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateVersionStatus(UpdateState updateState) {
        HmLog.i(TAG, "onUpdateVersionStatus did:" + updateState.getName() + ",status:" + updateState.getStatus() + ",value:" + updateState.getProgress());
        // During a remote upgrade a RECORVER event at 100% is ignored, so the bar isn't pushed to
        // 100 before COMPLETE arrives.
        if (remoteUpgrade) {
            if (updateState.getStatus() == UpdateStatus.RECORVER && updateState.getProgress() == 100) {
                return;
            }
        }
        // Only error-free events for this device advance the progress; anything else falls to the
        // failure branch below.
        if (updateState.getName().equals(mDeviceId) && updateState.getError() == HmError.HM_OK) {
            UpdateStatus status = updateState.getStatus();
            int progress = updateState.getProgress();
            if (status == UpdateStatus.UPLOAD) {
                // For local upgrades the upload phase fills the first half: UPLOAD 37 shows 37 / 2
                // = 18 by integer division, so Math.floor has no effect.
                if (!remoteUpgrade) {
                    progress = (int) Math.floor(progress / 2);
                }
                upgrade_tips_tv.setText(getString(R.string.upgrade_send_firmware_tips));
            } else if (status == UpdateStatus.RECORVER) {
                if (!remoteUpgrade) {
                    // The recover phase fills the second half: RECORVER 60 shows 50 + 30 = 80.
                    progress = 50 + (int) Math.floor(progress / 2);
                }
                upgrade_tips_tv.setText(getString(R.string.upgrade_recover_device_tips));
                // For old devices, entering recovery starts restarting the LAN search at once and
                // then every 5 s, so the rebooted device can be found.
                if (upgradeOldDevice && !isSchedule) {
                    isSchedule = true;
                    timer.schedule(timerTask, 0, 5000);
                }
            } else if (status == UpdateStatus.COMPLETE) {
                progress = 100;
                // Success hides the progress views and shows the success button; for remote
                // upgrades the simulated ticks stop here.
                upgrading_group.setVisibility(View.GONE);
                upgrade_success_group.setVisibility(View.VISIBLE);
                if (remoteUpgrade) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            } else if (status == UpdateStatus.ERROR) {
                progress = 0;
                upgrade_progress_tv.setText("");
                upgrade_progressBar.setProgress(progress);
                // The error icon is shown only while the progress views are still visible, not
                // over the success view.
                if (upgrading_group.getVisibility() == View.VISIBLE) {
                    error_icon_iv.setVisibility(View.VISIBLE);
                }
                retry_upgrade_btn.setVisibility(View.VISIBLE);
                upgrade_warning_tv.setVisibility(View.GONE);
                upgrade_tips_tv.setText(getString(R.string.upgrade_firmware_failed_tips));
            } else {
                // Any other status shows 0% but keeps the progress views as they are.
                progress = 0;
            }
            upgrade_progressBar.setProgress(progress);
            upgrade_progress_tv.setText(progress + "%");
        } else {
            // An event for another device or carrying an error is handled like ERROR: progress
            // cleared, retry shown, failure tip set.
            int progress = 0;
            upgrade_progress_tv.setText("");
            upgrade_progressBar.setProgress(progress);
            if (upgrading_group.getVisibility() == View.VISIBLE) {
                error_icon_iv.setVisibility(View.VISIBLE);
            }
            retry_upgrade_btn.setVisibility(View.VISIBLE);
            upgrade_warning_tv.setVisibility(View.GONE);
            upgrade_tips_tv.setText(getString(R.string.upgrade_firmware_failed_tips));
        }
    }
}
