/*
 * Shows a full-screen live video view of one device, opened from a push alert with the device id
 * and an optional state in the intent. onCreate reads the device config and finds its detection
 * entries, then initView wires the controls and initHmGLMediaView starts the stream. The mute,
 * talk and capture controls stay unclickable until the first video frame arrives. Leaving through
 * the stop button or through onDestroy goes through stopStream, which restores the full-screen
 * alert flag, tears down the render view and finishes, sometimes opening the main screen first.
 */
package com.torrelia.care.viewer.push.mediapush;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NetworkUtils;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.VRMode;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.main.ViewerManager;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.push.PushSettings;
import com.torrelia.framwork.utiles.DateUtils;
import app.device.DeviceConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The isMuted flag chooses which render-view audio call and which icon apply; the mute button and
 * stopTalk use the same pairing, so stopTalk can put the audio back to its state from before
 * talking.
 */
public class PushRealTimeVideoActivity extends BaseActivity {

    private String deviceId;
    private HMMediaRenderView hmMediaRenderView;
    private Chronometer chronometer;
    private TextView device_name_tv;
    private ProgressBar loading_progressbar;
    private RelativeLayout stop_stream_view;
    private ImageView mute_iv, talk_iv, capture_iv;
    private boolean isMuted;
    private List<DacInfo> dacInfoList;
    private DeviceConfig deviceConfig;
    private boolean fishEyeCamera;
    /**
     * Taken from the "state" extra, with -1 when the extra is absent; stopStream opens the main
     * screen only for values of 0 or more.
     */
    private int state;
    private DacInfo mMotionDacInfo;
    private HMViewerDevice hmViewerDevice;
    /**
     * Both stay 0 if the first frame never shows, so the tracked load time then lands in the
     * shortest bucket.
     */
    private long enterTime;
    private long startStreamTime;
    private long loadingDuration;
    private DeviceInfo deviceInfo;
    /**
     * Set by the stop button so that onDestroy does not run stopStream a second time.
     */
    private boolean isFinishClick;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean oldSDKVersion;
    private ImageView human_detect_iv;
    private DacInfo mHumanDacInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_time_layout);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewerManager.getInstance(this);
        // Full-screen alerts are turned off while this screen is showing; stopStream turns them
        // back on.
        PushSettings.setFullScreenAlert(false);
        deviceId = getIntent().getStringExtra("deviceId");
        fishEyeCamera = DeviceManager.getInstance().isWideAngleCamera(deviceId);
        deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        hmViewerDevice = HMViewer.getInstance().getHmViewerDevice();
        deviceInfo = deviceConfig.getDeviceInfo();
        dacInfoList = deviceConfig.getDacInfoList();
        // If several entries share a type, the last one in the list is kept.
        for (DacInfo dacInfo : dacInfoList) {
            if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                mMotionDacInfo = dacInfo;
            } else if (dacInfo.getDacType() == DACDevice.HUMAN_DETECT.intValue()) {
                mHumanDacInfo = dacInfo;
            }
        }
        initView();
        initHmGLMediaView();
    }

    private void initView() {
        // The views are looked up here, so initEvent below must come after this block or its
        // listeners would be attached to null fields.
        state = getIntent().getIntExtra("state", -1);
        device_name_tv = (TextView) findViewById(R.id.device_name_tv);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        loading_progressbar = (ProgressBar) findViewById(R.id.loading_progressbar);
        stop_stream_view = (RelativeLayout) findViewById(R.id.stop_stream_view);
        human_detect_iv = (ImageView) findViewById(R.id.human_detect_iv);
        mute_iv = (ImageView) findViewById(R.id.mute_iv);
        talk_iv = (ImageView) findViewById(R.id.talk_iv);
        capture_iv = (ImageView) findViewById(R.id.capture_iv);
        initEvent();
        mute_iv.setClickable(false);
        talk_iv.setClickable(false);
        capture_iv.setClickable(false);
        String deviceName = DeviceManager.getInstance().getDeviceName2(deviceId);
        device_name_tv.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.default_new_device_name) : deviceName);
        hmMediaRenderView = (HMMediaRenderView) findViewById(R.id.hmMediaRenderView);
    }


    private void initEvent() {
        // Returning false leaves the event to the view's other handling. A press only starts
        // talking once the first frame has made the view clickable, but every release or cancel
        // still calls stopTalk.
        talk_iv.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!v.isClickable()) {
                        break;
                    }
                    startTalk();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopTalk();
                    break;
                default:
                    break;
            }
            return false;
        });

        human_detect_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mute_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isMuted: going to true calls stopMute and shows the sound-on
                // icon, going to false calls startMute and shows the sound-off icon.
                if (isMuted) {
                    isMuted = false;
                    hmMediaRenderView.startMute();
                    mute_iv.setImageResource(R.drawable.push_sound_off_selector);
                } else {
                    isMuted = true;
                    hmMediaRenderView.stopMute();
                    mute_iv.setImageResource(R.drawable.push_sound_on_selector);
                }
            }
        });
        capture_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        stop_stream_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked before teardown, while the render device and the timing
                // fields still hold this session's values.
                onLiveVideoEvent();
                isFinishClick = true;
                stopStream();
            }
        });
    }

    private void initHmGLMediaView() {
        // The stream index comes from getStreamIndex; the value 0 and VRMode.None are passed as
        // given.
        hmMediaRenderView.initStream(deviceId, 0, getStreamIndex(), VRMode.None);
        hmMediaRenderView.setVideoRenderType(HMMediaRenderView.VideoRenderType.FIT_XY);
        hmMediaRenderView.setFirstVideoFrameShowCallback(new HMMediaRenderView.FirstVideoFrameShowCallback() {
            @Override
            public void onFirstVideoFrameShow() {
                // The UI changes are posted to the main-looper handler so views are only touched
                // on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        enterTime = System.currentTimeMillis();
                        // For example, if the stream started at t=1000 ms and the first frame
                        // shows at t=4400 ms, loadingDuration is 3400 ms.
                        loadingDuration = System.currentTimeMillis() - startStreamTime;
                        loading_progressbar.setVisibility(View.GONE);
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();
                        // Audio starts through startMute, which matches isMuted being false at
                        // this point.
                        hmMediaRenderView.startMute();
                        mute_iv.setClickable(true);
                        talk_iv.setClickable(true);
                        capture_iv.setClickable(true);
                    }
                });
            }
        });
        hmMediaRenderView.setTalkVolumeCallback(new HMMediaRenderView.TalkVolumeCallback() {
            @Override
            public void onProgressChange(int progress) {

            }
        });
        // Taken just before the stream starts, so that the first-frame callback measures loading
        // time from this moment.
        startStreamTime = System.currentTimeMillis();
        hmMediaRenderView.startRealTimeStream();
        hmMediaRenderView.activateVoice();
    }


    private void stopStream() {
        NotificationManager.getInstance();
        PushSettings.setFullScreenAlert(true);
        CareViewerApplication.needChangeNetStatus = true;
        chronometer.stop();
        hmMediaRenderView.stopStream();
        hmMediaRenderView.destroy();
        // For a state of 0 or more, the main activity is started before this one finishes; with
        // the default -1 it only finishes.
        if (state >= 0) {
            Intent intent = new Intent(PushRealTimeVideoActivity.this, CareMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
        // The fade animations are applied after finish or startActivity, which is when a pending
        // transition takes effect.
        overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
    }

    private void onLiveVideoEvent() {
        // Package ids 3, 2 and 1 each map to their own label, and any other id keeps the default
        // label.
        int effectivePackageId = ChargeManager.getInstance().getEffectivePackageId(this, deviceId);
        String packageName = "无";
        if (effectivePackageId == 3) {
            packageName = "高级";
        } else if (effectivePackageId == 2) {
            packageName = "标准";
        } else if (effectivePackageId == 1) {
            packageName = "基础";
        }
        long exitTime = System.currentTimeMillis();
        boolean netEnv = NetworkUtils.isWifiConnected();
        boolean sameLAN = HMViewer.getInstance().getHmViewerDevice().checkSameLAN(deviceId) == 1;
        // Integer division picks the bucket: 3400 ms gives 3, so "1~5s"; 1999 ms gives 1, so
        // "≤1s"; anything over 10 s falls into the last label.
        EventTracker.trackLivevideo(this, "被动打开", loadingDuration / 1000 <= 1 ? "≤1s" : loadingDuration / 1000 > 1 && loadingDuration / 1000 <= 5 ? "1~5s" : loadingDuration / 1000 > 5 && loadingDuration / 1000 <= 10 ? "5~10s" : "超时", deviceInfo.getDeviceName(),
                packageName, DateUtils.formatTime(enterTime, "HH"), DateUtils.formatTime(exitTime, "HH"), sameLAN, netEnv, false);
    }

    private void startTalk() {
        // While talking, the mute button is locked and shows the talk icon, and startMute is
        // called before the talk begins.
        mute_iv.setImageResource(R.drawable.push_talk_mute);
        mute_iv.setClickable(false);
        hmMediaRenderView.startMute();
        hmMediaRenderView.startTalk();
    }

    private void stopTalk() {
        hmMediaRenderView.stopTalk();
        // Audio goes back to the state isMuted records, and the mute button is made clickable
        // again.
        if (isMuted) {
            hmMediaRenderView.stopMute();
            mute_iv.setImageResource(R.drawable.push_sound_on_selector);
        } else {
            hmMediaRenderView.startMute();
            mute_iv.setImageResource(R.drawable.push_sound_off_selector);
        }
        mute_iv.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers exits other than the stop button, such as back or the system closing the
        // screen; the stop-button path has already run stopStream.
        if (!isFinishClick) {
            stopStream();
        }
    }

    private void capture() {
        // Each capture gets a file name from the current timestamp, in the local picture cache
        // directory.
        String saveFileDir = FileUtils.getDirectory("app_cache/local/picture").getAbsolutePath() + "/" + DateUtils.getTimeStamp() + ".jpg";
        FileOutputStream fileOutputStream = null;
        boolean saved = false;
        try {
            fileOutputStream = new FileOutputStream(new File(saveFileDir));
            // The frame is written as a JPEG at full quality; saved becomes true only if nothing
            // threw up to this point.
            hmMediaRenderView.captureVideoImage().compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    // Flush and close run in finally, so the stream is released even when capture
                    // or compress throws.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (saved) {
            showToast(R.string.client_save_photo_suc_tips);
        } else {
            showToast(R.string.warnning_save_photo_failed);
        }
    }

    private int getStreamIndex() {
        // Defaults to index 1. It becomes 0 when the first camera reports exactly one stream or
        // the device is a wide-angle camera; for example, a two-stream camera that is not
        // wide-angle keeps 1.
        int streamIndex = 1;
        // The device config is read again here, so a missing config would fail at this call.
        List<CameraInfo> cameraInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getCameraInfoList();
        if (cameraInfoList != null && cameraInfoList.size() > 0) {
            CameraInfo cameraInfo = cameraInfoList.get(0);
            if (cameraInfo != null && cameraInfo.getStreamCount() == 1) {
                streamIndex = 0;
            } else if (fishEyeCamera) {
                streamIndex = 0;
            }
        } else {
            if (fishEyeCamera) {
                streamIndex = 0;
            }

        }
        return streamIndex;
    }
}
