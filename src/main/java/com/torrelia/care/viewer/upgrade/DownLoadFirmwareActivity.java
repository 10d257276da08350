/*
 * Downloads firmware for one device and hands off to the upgrade screen once the download
 * completes. onCreate turns off full-screen push alerts, reads the device id, and starts the
 * download with a repeating alpha animation on the progress image. Progress arrives as
 * ResultRecord events on the main thread. They update the bar and the percent text, reveal the
 * upgrade button at 100, and show retry controls on error. The back paths cancel the download.
 * onDestroy stops the animation and turns full-screen alerts back on, so the two push-setting
 * calls bracket the screen's lifetime.
 */
package com.torrelia.care.viewer.upgrade;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.model.ResultRecord;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.VersionUpdateManager;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.utils.BreathInterpolator;
import com.torrelia.framwork.push.PushSettings;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@annotation.ActivityAnnotation
public class DownLoadFirmwareActivity extends BaseActivity {

    private String mDeviceId;
    private Button start_upgrade_btn;
    private ImageView error_icon_iv;
    private Button retry_download_btn;
    private TextView download_tips_tv;
    private ImageView download_progress_iv;
    private ProgressBar download_progressBar;
    private TextView download_progress_tv;
    /**
     * The single running animator; each new start cancels the previous one.
     */
    private ObjectAnimator mAlphaAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.download_firmware_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.download_firmware_title,
                R.string.back_nav_item, 0, 2);
        NotificationManager.getInstance();
        // Turned off while this screen exists and restored to true in onDestroy.
        PushSettings.setFullScreenAlert(false);
        mDeviceId = getIntent().getStringExtra("deviceId");
        initView();
        downloadFirmware();

    }

    @Override
    protected void onDestroy() {
        if (mAlphaAnim != null) {
            mAlphaAnim.cancel();
        }
        super.onDestroy();
        NotificationManager.getInstance();
        PushSettings.setFullScreenAlert(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                backPressed();
                break;
            case R.id.start_upgrade_btn:

                Intent upgradeFirmwareActivity = new Intent(this, UpgradeFirmwareActivity.class);
                upgradeFirmwareActivity.putExtra("deviceId", mDeviceId);
                // Forwards the flags from the check screen unchanged, defaulting to false when
                // they were not passed.
                upgradeFirmwareActivity.putExtra("upgrade_old_device", getIntent().getBooleanExtra("upgrade_old_device", false));
                upgradeFirmwareActivity.putExtra("remote_upgrade",getIntent().getBooleanExtra("remote_upgrade",false));
                startActivity(upgradeFirmwareActivity);
                finish();
                break;
            // Retry hides the error and upgrade controls; the bar and the percent text keep their
            // last values until the next event.
            case R.id.retry_download_btn:
                error_icon_iv.setVisibility(View.GONE);
                retry_download_btn.setVisibility(View.GONE);
                start_upgrade_btn.setVisibility(View.GONE);
                download_tips_tv.setText(getString(R.string.downloading_firmware_tips));
                downloadFirmware();
                break;
        }
    }

    private void downloadFirmware() {
        startAlphaBreathAnimation();
        // The result arrives asynchronously through onDownloadVersionStatus rather than as a
        // return value.
        VersionUpdateManager.getInstance().downloadVersion(mDeviceId);
    }

    private void initView() {
        download_progressBar = (ProgressBar) findViewById(R.id.download_progressBar);
        download_progress_tv = (TextView) findViewById(R.id.download_progress_tv);
        download_tips_tv = (TextView) findViewById(R.id.download_tips_tv);

        start_upgrade_btn = (Button) findViewById(R.id.start_upgrade_btn);
        start_upgrade_btn.setOnClickListener(this);
        retry_download_btn = (Button) findViewById(R.id.retry_download_btn);
        retry_download_btn.setOnClickListener(this);
        error_icon_iv = (ImageView) findViewById(R.id.error_icon_iv);
        download_progress_iv = (ImageView) findViewById(R.id.download_progress_iv);
    }

    private void startAlphaBreathAnimation() {
        // Cancelling first stops each retry from stacking another infinitely repeating animator on
        // the same view.
        if (mAlphaAnim != null) {
            mAlphaAnim.cancel();
        }
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(download_progress_iv, "alpha",
                new float[]{0, 1});// progress布局中的ImageView
        // Each cycle takes 2000 ms from alpha 0 to 1, shaped by BreathInterpolator, and repeats
        // until cancelled.
        alphaAnim.setDuration(2000);
        alphaAnim.setInterpolator(new BreathInterpolator());
        alphaAnim.setRepeatCount(ObjectAnimator.INFINITE);// 循环播放
        alphaAnim.start();
        mAlphaAnim = alphaAnim;
    }

    /**
     * Cancels this device's download before closing, so no further progress events are expected
     * for the closed screen.
     */
    private void backPressed() {
        VersionUpdateManager.getInstance().cancelDownload(mDeviceId);
        finish();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the device's download is also cancelled through
        // backPressed.
        super.onBackPressed();
        backPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadVersionStatus(ResultRecord record) {
        if (record.getName().equals(mDeviceId)) {
            if (record.getError() == HmError.HM_OK) {
                // The count is shown as a percentage; for example 42 sets the bar to 42 and the
                // text to "42%".
                int value = record.getCount();
                HmLog.i(TAG, "onDownloadVersionStatus value:" + value);
                download_progressBar.setProgress(value);
                download_progress_tv.setText(value + "%");
                // Only exactly 100 reveals the upgrade button and the success tip.
                if (value == 100) {
                    start_upgrade_btn.setVisibility(View.VISIBLE);
                    error_icon_iv.setVisibility(View.GONE);
                    retry_download_btn.setVisibility(View.GONE);
                    download_tips_tv.setText(getString(R.string.download_firmware_success_tips));
                }
            } else {
                // The progress values stay as they were, and the retry button restarts the
                // download from onClick.
                error_icon_iv.setVisibility(View.VISIBLE);
                retry_download_btn.setVisibility(View.VISIBLE);
                download_tips_tv.setText(getString(R.string.download_firmware_failed_tips));
            }
        } else {
            // A record naming a different device does not change this screen.
            HmLog.i(TAG, "onDownloadVersionStatus other device:" + record.getName());
        }
    }

}
