/*
 * Drives one video tile of a grouped live view. It owns the tile's HMMediaRenderView and routes
 * touches to one of three outcomes: selecting the tile, switching to full screen on a double tap,
 * or showing a stop-recording dialog. It also runs local recording, snapshots, mute and talk
 * through the render view and the hosting GroupLiveVideoActivity1. Subclasses supply the
 * layout-specific views and state through the abstract methods, which the shared code calls, such
 * as findViewByTag, setRecordUi, setViewSelected and refreshPlayer. The recording flag and the
 * last touch time are static, so every tile shares them. startRecording must come before
 * stopRecording, since the two swap the per-second timer with the activity's own delayed runnable
 * on the shared handler.
 */
package com.torrelia.grouping.uihelp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.care.viewer.manager.ImageLoader;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import java.io.File;
import java.io.FileOutputStream;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import a3.BindingHelper;

import app.device.DeviceConfigManager;

import org.androidannotations.annotations.Background;

import y2.GroupItemClickListener;

@EBean public abstract class TwoVideoUiHelp implements View.OnClickListener, HMMediaRenderView.FirstVideoFrameShowCallback,
        HMMediaRenderView.TalkVolumeCallback, GroupItemClickListener, View.OnTouchListener {

    public LocalDataGroupBean groupBean;
    public String groupId,deviceId;
    protected String title;
    /**
     * isStreamStopped is set by releaseRenderView before it stops the stream, and stopStreamIfIdle
     * checks it so the stream is not stopped a second time; isExiting is set by exitLiveVideo.
     */
    protected boolean isLoading,isFullScreen,isOnline,isStreaming,isExiting,isVisible,isEnabled,isActive,isStreamStopped;
    protected BindingHelper presenter;
    protected TextView timeText;
    private String filePath;
    private View recordingView;
    /**
     * Static, so one recording flag is shared by every tile; onTouch on any non-current tile shows
     * the stop-recording dialog while it is true.
     */
    private static boolean isRecording;
    protected DeviceInfo deviceInfo;
    protected DeviceConfig deviceConfig;
    protected RelativeLayout controlLayout;
    protected HMMediaRenderView renderView;
    /**
     * Static time of the previous touch event on any tile, compared against CLICK_INTERVAL_MS in
     * onTouch to detect a double tap.
     */
    private static long lastClickTime = 0;
    protected GroupLiveVideoActivity1 activity;
    private boolean isTimerStopped = false;
    /**
     * Elapsed recording time in milliseconds, advanced by 1000 on each timer tick and reset to 0
     * by stopRecording.
     */
    private long recordSeconds = 0;
    private static final long CLICK_INTERVAL_MS = 200; // 双击间隔时间（毫秒）
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 1000 ms; stopRecording ends the loop with handler.removeCallbacks, so
     * after three ticks recordSeconds is 3000 and the label shows the formatted 3 seconds.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // 更新秒数
            recordSeconds += 1000;
            // timeText is assigned outside this class and must be non-null before startRecording
            // posts this runnable.
            timeText.setText(DateUtils.formatDuration(recordSeconds));
            if (!isTimerStopped) {
                handler.postDelayed(this, 1000); // 每秒更新一次
            }
        }
    };


    /**
     * Cancel button of the recording dialog: it closes the dialog and leaves the recording
     * running.
     */
    private static void cancelDialog(AlertDialog alertDialog, View v) {
        alertDialog.cancel();
    }

    /**
     * Confirm button: it asks the activity to stop recording with position 0, then handles the
     * original touch as a normal click on the tile that was touched.
     */
    private void onStopRecordClick(View view, AlertDialog alertDialog, View v) {
        activity.stopRecordVideo(0);
        handleViewClick(view);
        alertDialog.dismiss();
    }

    public abstract void setStreamQuality(int quality);

    public abstract void updateCloseView(boolean isOnline);

    public abstract void setSoundMuted(boolean muted);

    public abstract int getViewPosition();

    public abstract void setViewSelected(boolean fullScreen, int viewId);

    public abstract View findViewByTag(String tag);

    public abstract void resetSelection(String groupId);

    public abstract void showCloseView();

    public abstract HMMediaRenderView getRenderView();

    protected abstract boolean isGroupBeanMatch(LocalDataGroupBean bean);

    public abstract void setRecordUi(boolean isRecording);

    public abstract void setMuteUi(boolean isMuteStream);

    public abstract void setTalkUi(boolean isTalking);

    public abstract void setOrientation(int orientation);

    public abstract void stopVideo(int position);

    public abstract void setLoading(boolean isLoading);

    public abstract void setFullScreen(boolean isFullScreen);

    public abstract boolean isDeviceOnline();

    public abstract void setConnectFailVisible(boolean isVisible);

    public abstract void refreshPlayer();

    public abstract void refreshDeviceList();

    public abstract void bindGroupBean(LocalDataGroupBean deviceGroupBean);

    public abstract String getStatusString();

    public abstract ProgressBar getProgressBar();

    /**
     * Stores the frame in the shared image cache keyed by this tile's deviceId.
     */
    private void saveCapturedBitmap(Bitmap capturedFrame) {
        ImageLoader.getInstance().updateImage(deviceId, capturedFrame);
    }

    /**
     * The last frame is captured before stopStream, because the stream is torn down right after.
     * Wide-angle cameras get the fisheye conversion first. The cache update is posted to the UI
     * thread because this runs on a worker thread started by releaseRenderViewInBackground.
     */
    private void releaseRenderView() {
        if (renderView != null) {
            Bitmap capturedFrame = renderView.captureVideoImage();
            if (capturedFrame != null) {
                if (DeviceManager.getInstance().isWideAngleCamera(deviceId)) {
                    capturedFrame = CommonUtils.convertFishEyeBitmap(capturedFrame);
                }
                Bitmap finalCapturedFrame = capturedFrame;
                activity.runOnUiThread(() -> saveCapturedBitmap(finalCapturedFrame));
            }

            // Set before stopping so that a later stopStreamIfIdle call skips this render view.
            isStreamStopped = true;
            renderView.stopStream();

            renderView.destroy();

            if (renderView != null) {
                renderView.destroy();
            }
        }
    }

    /**
     * A camera picked for this tile is bound to it.
     */
    @Override
    public void itemClick(View view, LocalDataGroupBean groupBean, int position) {
        bindGroupBean(groupBean);
    }

    public boolean isStreamingDevice(String deviceId) {
        return DeviceManager.getInstance().isWideAngleCamera(deviceId);
    }

    public boolean isDeviceRecording(String deviceId) {
        return isRecording;
    }

    /**
     * The connect-fail overlay retries: it hides the overlay, shows loading, then refreshes the
     * player. The close button stops the tile at the given position.
     */
    public void onSpecialClick(View view, String deviceId, int position) {
        int id = view.getId();
        if (id == R.id.connect_fail_view) {
            setConnectFailVisible(false);
            setLoading(true);
            refreshPlayer();
        } else if (id == R.id.added_device_img) {
            return;
        } else if (id == R.id.colose_video) {
            stopVideo(position);
            return;
        }
    }

    @Background public void releaseRenderViewInBackground() {
        // Runs the release on a new thread, because it captures and converts a frame and then
        // stops the stream.
        new Thread(() -> releaseRenderView()).start();
    }

    @UiThread void showCapturedBitmap(Bitmap capturedFrame) {
        ImageLoader.getInstance().updateImage(deviceId, capturedFrame);
    }

    /**
     * The open flag is updated in two places: in DeviceManager, and on the DeviceInfo looked up
     * fresh from DeviceConfigManager rather than the deviceInfo field.
     */
    public void setStreamOpen() {
        DeviceManager.getInstance().updateDeviceOpenFlag(getDeviceId(), true);
        DeviceInfo deviceInfo = getDeviceInfo(deviceId);
        deviceInfo.setOpenFlag(DACSwitchStatus.OPEN.intValue());
    }

    /**
     * The recording dialog's content gets three quarters of the given width and is centred, for
     * example 1080 px gives 810 px. recording_layout's params must be LinearLayout.LayoutParams
     * for the cast to hold.
     */
    public void setRecordingLayoutWidth(int width) {
        if (recordingView != null) {
            LinearLayout recordingLayout = recordingView.findViewById(R.id.recording_layout);
            ViewGroup.LayoutParams layoutParams = recordingLayout.getLayoutParams();
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.width = width * 3 / 4;
            recordingLayout.setLayoutParams(linearLayoutParams);
            ((LinearLayout) recordingView).setGravity(Gravity.CENTER);
        }
    }

    public void highlightTestSelect() {
        if (getRenderView() != null) {
            getRenderView().setBackgroundResource(R.drawable.test_select_shape);
        }
    }

    public void switchStreamQuality(int quality) {
        renderView.switchStream(quality);
    }

    public void openCapturedFile() {
        FileUtils.openFile(activity, filePath);
    }

    public void muteStream() {
        if (getRenderView() != null) {
            getRenderView().startMute();
        }
    }

    /**
     * The recording goes to app_cache/local/video/<timestamp>.mp4, and the path is kept in
     * filePath. Without an SD card only a toast is shown and nothing else changes.
     */
    public void startRecording() {
        if (FileUtils.isSdCardAvailable()) {
            isRecording = true;
            // String.valueOf on the returned File yields its path string.
            String directory = String.valueOf(FileUtils.getDirectory("app_cache/local/video"));
            String currentTime = DateUtils.getTimeStamp();
            filePath = directory + "/" + currentTime + ".mp4";
            renderView.startLocalRecord(filePath);

            // The activity's runnable is removed here and reposted 5000 ms after stopRecording.
            handler.removeCallbacks(activity.getRunnable());

            activity.setRecordUI(true);
            setRecordUi(true);

            // Removing first ensures only one timer loop runs even if startRecording is called
            // twice.
            handler.removeCallbacks(timerRunnable);
            handler.post(timerRunnable);
        } else {
            activity.showToast(com.torrelia.framwork.R.string.sd_card_not_exist);
        }
    }

    public void startTalking() {
        if (getRenderView() != null) {
            getRenderView().startTalk();
        }
    }

    public void unmuteStream() {
        if (getRenderView() != null) {
            getRenderView().stopMute();
        }
    }

    /**
     * Writes the current frame as a JPEG at quality 100 to
     * app_cache/local/picture/<timestamp>.jpg. Any exception, including one from a null frame,
     * sets saveFailed and shows a failure toast; otherwise the capture prompt appears. filePath
     * keeps the path for openCapturedFile.
     */
    public void capturePicture() {
        FileOutputStream fileOutputStream = null;
        File picturesDirectory = FileUtils.getDirectory("app_cache/local/picture");
        String absolutePath = picturesDirectory.getAbsolutePath();
        String currentTime = DateUtils.getTimeStamp();
        filePath = absolutePath + "/" + currentTime + ".jpg";
        boolean saveFailed = false;
        try {
            fileOutputStream = new FileOutputStream(new File(filePath));
            renderView.captureVideoImage().compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
            saveFailed = true;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        if (saveFailed) {
            activity.showToast(com.torrelia.framwork.R.string.warnning_save_photo_failed);
            return;
        }

        activity.showCapturePrompt();
    }

    /**
     * Undoes startRecording: hides the control layout, stops the timer, resets the counter and
     * reposts the activity's runnable after 5000 ms. The failure toast appears only when position
     * is 0; a successful save shows the record prompt.
     */
    public void stopRecording(int position) {
        controlLayout.setVisibility(View.GONE);
        handler.removeCallbacks(timerRunnable);
        recordSeconds = 0;

        handler.postDelayed(activity.getRunnable(), 5000);
        isRecording = false;

        if (renderView.stopLocalRecord()) {
            activity.showRecordPrompt();
        } else if (position == 0) {
            activity.showToast(com.torrelia.framwork.R.string.warnning_save_movie_failed);
        }

        activity.setRecordUI(false);
    }

    public Bitmap getCurrentFrame() {
        return renderView.captureVideoImage();
    }

    /**
     * Stops the stream only if releaseRenderView has not already stopped it.
     */
    public void stopStreamIfIdle() {
        if (!isStreamStopped) {
            HMMediaRenderView renderView = getRenderView();
            if (renderView != null) {
                renderView.stopStream();
            }
        }
    }

    /**
     * The close view is shown when the device is not open. The extra handling applies only when
     * this tile's device is the activity's current device: a closed device shows the disable
     * overlay and highlights the tag "coloseView", while a reopened device refreshes the player.
     */
    public void updateDeviceOpenState(boolean isOpen) {
        updateCloseView(!isOpen);
        if (!TextUtils.isEmpty(activity.getCurrentDeviceId()) && activity.getCurrentDeviceId().equals(deviceId)) {
            if (!isOpen) {
                activity.setDisableViewVisible(true);
                activity.setRelativeUI(true, null);
                findViewByTag("coloseView").setBackgroundResource(R.drawable.close_select_shape);
            } else {
                refreshPlayer();
            }
        }
    }

    /**
     * Finds the platform toast's message TextView through the system id "message" and centres its
     * text before showing.
     */
    public static void showCenteredToast(Context context, String message) {
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        int resourceId = Resources.getSystem().getIdentifier("message", "id", "android");
        TextView textView = toast.getView().findViewById(resourceId);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER);
        }
        toast.show();
    }

    /**
     * The close, add and offline views select the tile in a highlighted state, show the disable
     * overlay and fall through to the shared tail. The add view also starts the picker for this
     * tile's position. Any other view performs the normal selection, calls soundOfforOn(false)
     * when the per-device "sound_switch" preference is true, and returns early.
     */
    @RequiresApi(api = 23)
    private void handleViewClick(View view) {
        if (view.getId() == R.id.colose_video) {
            setViewSelected(true, R.id.colose_video);
            activity.setDisableViewVisible(true);
            activity.setRelativeUI(true, view);
            activity.deviceListFragmentAnimator(false);
        } else if (view.getId() == R.id.added_device_img) {
            activity.startForActivity(getViewPosition());
            setViewSelected(true, R.id.added_device_img);
            activity.showDeviceCloseRl(false);
            activity.setDisableViewVisible(true);
            activity.setRelativeUI(true, view);
        } else if (view.getId() == R.id.online_video) {
            ToastUtils.showLong(activity.getString(com.torrelia.framwork.R.string.warnning_streamer_offline));
            findViewByTag("online").setBackgroundResource(R.drawable.device_select_shape);
            activity.setDisableViewVisible(true);
            activity.setRelativeUI(true, view);
            activity.deviceListFragmentAnimator(false);
        } else {
            activity.deviceListFragmentAnimator(false);
            activity.showDeviceCloseRl(false);
            activity.setDisableViewVisible(false);
            activity.setRelativeUI(false, view);
            activity.stopSound();
            activity.setSelectStatus(getViewPosition(), groupId, deviceId);
            if (PreferenceHelper.getInstance(activity).getBoolean("sound_switch" + deviceId, false)) {
                activity.soundOfforOn(false);
            }
            return;
        }
        // This shared tail runs only for the three special views: sound on, the tile selected, and
        // the per-device sound preference cleared to false.
        activity.soundOfforOn(true);
        activity.setSelectStatus(getViewPosition(), groupId, deviceId);
        PreferenceHelper.getInstance(activity).putBoolean("sound_switch" + deviceId, false);
    }

    public void stopTalking() {
        if (getRenderView() != null) {
            getRenderView().stopTalk();
        }
    }

    public void exitLiveVideo() {
        HmLog.i("TwoVideoUiHelp", "exit LiveVideoActivity");
        isExiting = true;
        releaseRenderViewInBackground();
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Wide-angle devices always use streamer index 0; others use the device's prior streamer.
     */
    public int getStreamerIndex(String deviceId) {
        return !isStreamingDevice(deviceId) ? deviceInfo.getPriorStreamer() : 0;
    }

    public void hideDeviceCloseRl() {
        activity.showDeviceCloseRl(false);
        activity.setDisableViewVisible(false);
    }

    public DeviceInfo getDeviceInfo(String deviceId) {
        return getDeviceConfig(deviceId).getDeviceInfo();
    }

    public DeviceConfig getDeviceConfig(String deviceId) {
        DeviceConfigManager deviceConfigManager = DeviceConfigManager.getInstance();
        return deviceConfigManager.getDeviceConfig(deviceId);
    }

    /**
     * Always returns false, so the event is never consumed. A double tap needs an ACTION_DOWN on
     * the current tile, other than the add button, within 200 ms of the previous event on any
     * tile. Because lastClickTime is updated on every event, an ACTION_UP at 1000 ms followed by
     * an ACTION_DOWN at 1150 ms gives 150 < 200 and switches to full screen.
     */
    @RequiresApi(api = 23)
    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        int action = event.getAction();
        long nowTimeMillis = System.currentTimeMillis();
        if (view.getId() != R.id.added_device_img) {
            if (action == MotionEvent.ACTION_DOWN) {
                if (TextUtils.isEmpty(activity.getCurrentDeviceId()) ||
                        !activity.getCurrentDeviceId().equals(deviceId)) {
                } else if (nowTimeMillis - lastClickTime < CLICK_INTERVAL_MS) {
                    setLoading(false);
                    activity.screenAll(view);
                    // Reset to 0 so a third quick tap is not taken as another double tap.
                    lastClickTime = 0;
                    return false;
                }
            }
        }
        // Selection and the recording dialog happen only on ACTION_UP, and only when this tile is
        // not the activity's current device.
        if (TextUtils.isEmpty(activity.getCurrentDeviceId()) ||
                !activity.getCurrentDeviceId().equals(deviceId)) {
            if (action == MotionEvent.ACTION_UP) {
                if (isRecording) {
                    if (!TextUtils.isEmpty(activity.getCurrentDeviceId())) {
                        if (activity.getCurrentDeviceId().equals(deviceId)) {
                            return false;
                        }
                    }
                    // The dialog's content width follows orientation: display width in portrait
                    // and display height otherwise, reduced to three quarters by
                    // setRecordingLayoutWidth.
                    recordingView = LayoutInflater.from(activity)
                            .inflate(R.layout.recording_video_propmt_layout, null);
                    if (activity.orientationStatus == Configuration.ORIENTATION_PORTRAIT) {
                        setRecordingLayoutWidth(activity.mDisplayWidth);
                    } else {
                        int mDisplayHeight = activity.mDisplayHeight;
                        setRecordingLayoutWidth(mDisplayHeight);
                    }
                    // The dialog is shown first, and its window content is then replaced with
                    // recordingView.
                    final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.dialogNoBg).create();
                    alertDialog.show();
                    recordingView.findViewById(com.torrelia.prompttone.R.id.cancel).setOnClickListener(v -> cancelDialog(alertDialog, v));
                    recordingView.findViewById(R.id.yes).setOnClickListener(v ->
                            onStopRecordClick(view, alertDialog, v));

                    TextView recordingLayout = recordingView.findViewById(R.id.msg);
                    String message = activity.getString(com.torrelia.framwork.R.string.device_localrecording_tips);
                    // This variable ends up holding the title of the currently selected video, or
                    // the default device name when nothing is selected, and is formatted into the
                    // tip message.
                    String currentDeviceId;
                    if (!TextUtils.isEmpty(activity.getCurrentDeviceId())) {
                        currentDeviceId = activity.getCurrentDeviceId();
                        currentDeviceId = activity.getCurrentSelectVideo(currentDeviceId).title;
                    } else {
                        currentDeviceId = activity.getString(com.torrelia.prompttone.R.string.default_new_device_name);
                    }
                    recordingLayout.setText(String.format(message, currentDeviceId));
                    Window window = alertDialog.getWindow();
                    window.setContentView(recordingView);

                    // Stretches the dialog window to the full screen width.
                    WindowManager.LayoutParams layoutParams = window.getAttributes();
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(layoutParams);
                } else {
                    // An offline tile is highlighted before the click is handled.
                    if (!isDeviceOnline()) {
                        findViewByTag("online").setBackgroundResource(R.drawable.device_select_shape);
                    }
                    handleViewClick(view);
                }
            }
        }
        // Recorded for every event that reaches this point, which is every event except a detected
        // double tap.
        lastClickTime = nowTimeMillis;
        return false;
    }


    /**
     * The new render view fills its parent in both directions.
     */
    public HMMediaRenderView createRenderView() {
        HMMediaRenderView view = new HMMediaRenderView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

}
