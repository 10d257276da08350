/*
 * Checks whether a device has newer firmware and, on request, sends the user to the download
 * screen. Each onResume starts a check through VersionUpdateManager, shows progress and arms a
 * timeout on the main-thread handler. The answer arrives as an UpdateRecord event on the main
 * thread. It either reveals the new-version marker and the release-note row, or shows a
 * non-cancelable no-update dialog that finishes the activity. Every path that ends the wait
 * removes the pending timeout. The download button runs canUpgrade, which decides between remote,
 * same-LAN or blocked upgrade and passes its flags on.
 */
package com.torrelia.care.viewer.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.device.DeviceConfigManager;
import app.model.UpdateRecord;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.view.CHSAlertDialog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.AnnounceManager;
import com.torrelia.care.viewer.manager.VersionUpdateManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@annotation.ActivityAnnotation
public class CheckVersionActivity extends BaseActivity {

    private String mDeviceId;
    private Group start_download_group;
    private Group unable_upgrade_group;
    private TextView unable_upgrade_tips_tv;
    private ImageView new_version_iv;
    private TextView release_note_tv;
    /**
     * Read from the intent, and when true it lets canUpgrade pass without any SD card, OS version
     * or LAN check.
     */
    private boolean upgradeOldDevice;
    /**
     * Set only by canUpgrade when the device has an SD card and a supported OS version, then
     * forwarded to the download screen.
     */
    private boolean remoteUpgrade;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread alongside the event handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs only if no matching event cancels it first, ending the wait as if there were no update.
     */
    Runnable timeout = new Runnable() {

        @Override
        public void run() {
            dismissDialog();
            showNoUpdateDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.check_version_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.upgrade_firmware_title,
                R.string.back_nav_item, 0, 2);
        // Must be present: it is passed to every manager lookup, and onCreate of the event handler
        // calls equals on it.
        mDeviceId = getIntent().getStringExtra("deviceId");
        upgradeOldDevice = getIntent().getBooleanExtra("upgrade_old_device", false);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats on every resume, including a return from the release-note screen.
        checkVersion();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.start_download_btn:
                // On false, canUpgrade has already switched the screen to the blocked group with a
                // tip, and the activity stays open.
                if (canUpgrade()) {
                    Intent intent = new Intent(this, DownLoadFirmwareActivity.class);
                    intent.putExtra("deviceId", mDeviceId);
                    intent.putExtra("upgrade_old_device", upgradeOldDevice);
                    intent.putExtra("remote_upgrade", remoteUpgrade);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.confirm_know_btn:
                finish();
                break;
        }
    }

    private void checkVersion() {
        progressDialogs(true);
        start_download_group.setVisibility(View.VISIBLE);
        unable_upgrade_group.setVisibility(View.GONE);
        VersionUpdateManager.getInstance().checkVersion(mDeviceId);
        // Removing before posting keeps at most one timeout pending when onResume runs again.
        handler.removeCallbacks(timeout);
        // 100000 ms, so the check gives up after 100 seconds.
        handler.postDelayed(timeout, 100000);
    }

    /**
     * Order matters: the old-device flag returns true without touching remoteUpgrade. An SD card
     * with a supported OS version sets remoteUpgrade. Failing that, checkSameLAN returning 1
     * allows a local upgrade. Only then is the screen switched to the blocked state.
     */
    private boolean canUpgrade() {
        if (upgradeOldDevice)
            return true;
        boolean isSDCardExisted = DeviceManager.getInstance().hasSdCard(mDeviceId);
        boolean uboot = CommonUtils.isOsVersionSupported(DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().getOsVersion());
        if (isSDCardExisted && uboot) {
            remoteUpgrade = true;
            return true;
        }

        if(HMViewer.getInstance().getHmViewerDevice().checkSameLAN(mDeviceId) == 1)
            return true;

        start_download_group.setVisibility(View.GONE);
        unable_upgrade_group.setVisibility(View.VISIBLE);
        // For example, supported OS but no SD card and not on the same LAN gives tips2, while an
        // unsupported OS gives tips1 whatever the other checks say.
        if (uboot) {

            unable_upgrade_tips_tv.setText(R.string.cant_upgrade_firmware_tips2);
        } else {

            unable_upgrade_tips_tv.setText(R.string.cant_upgrade_firmware_tips1);
        }

        return false;
    }

    private void initView() {

        start_download_group = (Group) findViewById(R.id.start_download_group);
        unable_upgrade_group = (Group) findViewById(R.id.unable_upgrade_group);
        unable_upgrade_tips_tv = (TextView) findViewById(R.id.unable_upgrade_tips_tv);

        new_version_iv = (ImageView) findViewById(R.id.new_version_iv);
        release_note_tv = (TextView) findViewById(R.id.release_note_tv);

        findViewById(R.id.start_download_btn).setOnClickListener(this);
        findViewById(R.id.confirm_know_btn).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckVersionNotice(UpdateRecord record) {
        // A record naming any other device also hides the marker and shows the no-update dialog.
        if (mDeviceId.equals(record.getName())) {
            if (record.getError() == HmError.HM_OK) {
                UpdateMode mode = record.getMode();
                // Only NEEDUPDATE and MUSTUPDATE count as a new version; this branch cancels the
                // timeout itself because it shows no dialog.
                if (mode == UpdateMode.NEEDUPDATE || mode == UpdateMode.MUSTUPDATE) {
                    dismissDialog();
                    handler.removeCallbacks(timeout);
                    //有新的版本
                    new_version_iv.setVisibility(View.VISIBLE);
                    DeviceVersionNotice versionNotice = AnnounceManager.getInstance().getDeviceVersionNotice();
                    // The release-note row appears only when AnnounceManager holds a notice.
                    release_note_tv.setVisibility(versionNotice != null ? View.VISIBLE : View.GONE);
                } else {
                    //没有新的版本
                    new_version_iv.setVisibility(View.GONE);
                    dismissDialog();
                    showNoUpdateDialog();
                }
            } else {
                //没有新的版本
                new_version_iv.setVisibility(View.GONE);
                dismissDialog();
                showNoUpdateDialog();
            }
        } else {
            new_version_iv.setVisibility(View.GONE);
            dismissDialog();
            showNoUpdateDialog();
        }
    }

    /**
     * Does nothing when there is no notice; otherwise it passes the device's current app version,
     * the notice's version and its brief text to ReleaseNoteActivity.
     */
    public void viewReleaseNote(View v) {
        DeviceVersionNotice versionNotice = AnnounceManager.getInstance().getDeviceVersionNotice();
        if (versionNotice == null) {
            return;
        }
        String oldVersion = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDeviceInfo().getAppVersion();

        Intent intent = new Intent(this, ReleaseNoteActivity.class);
        intent.putExtra("old_version", oldVersion);
        intent.putExtra("new_version", versionNotice.getVersion());
        intent.putExtra("release_note", versionNotice.getContent().getBrief());
        startActivity(intent);
    }

    private void showNoUpdateDialog() {
        // Cancelled first so that a dialog shown from an event is not followed by a second one
        // from the timeout.
        handler.removeCallbacks(timeout);
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        // Non-cancelable, so the only way out is the OK button, which finishes the activity.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.check_version_no_update_tips));
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

}
