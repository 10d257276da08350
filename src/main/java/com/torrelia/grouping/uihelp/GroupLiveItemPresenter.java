/*
 * Drives one live-video tile of the group screen for the device in a LocalDataGroupBean: it puts a
 * render view in the tile layout, mirrors device state onto the BindingHelper flags the layout
 * binds, and starts playback by waking the device. The constructor either marks the tile empty or
 * calls bindGroupBean, which creates the render view, reads the device config, sets the closed
 * cover from the open flag and initializes the stream. refreshPlayer later wakes the device,
 * starts the stream and arms a 15-second timer that onFirstVideoFrameShow cancels. The
 * isDeviceBound-guarded setters do nothing until a bean with a device ID is bound.
 */
package com.torrelia.grouping.uihelp;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.StreamInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.VRMode;
import com.hm.base.BaseApplication;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.databinding.OneVideoLayoutBinding;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.care.viewer.manager.ImageLoader;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;

import a3.BindingHelper;
import app.device.DeviceConfigManager;
import config.UserConfigManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reads and assigns deviceId, groupBean, renderView, deviceInfo and activity, which are inherited
 * rather than declared here.
 */
public class GroupLiveItemPresenter extends TwoVideoUiHelp implements View.OnTouchListener {

    /**
     * When true, the awake callback in refreshPlayer returns without starting the stream.
     */
    protected boolean paused;
    protected boolean ready;


    /**
     * Stream index passed to renderView.initStream; nothing in this class changes it from 0.
     */
    private int streamIndex = 0;
    /**
     * Last open/close switch value read for the device, compared with
     * DACSwitchStatus.OPEN.intValue() to choose between playing and the closed cover.
     */
    private int openFlag;
    private final CareViewerApplication app;
    private OneVideoLayoutBinding binding;
    private boolean vrEnabled;
    /**
     * The no-first-frame timer armed in onAwake; it is disposed on the first frame, before a
     * rearm, and when the tile is cleared.
     */
    private Disposable timeoutSubscription;
    /**
     * startTime is set when the live stream starts, and firstFrameDelay is the gap to the first
     * frame: a start at 10,000 ms and a frame at 12,400 ms give 2,400 ms.
     */
    private long startTime;
    private long firstFrameTime;
    private long firstFrameDelay;
    /**
     * On the first frame this picks renderView.stopMute when true and startMute when false.
     */
    private boolean muted;
    /**
     * Set only by refreshPlayer, so a tile it found offline passes its early-return check even
     * when the loading and closed flags are clear.
     */
    private boolean offline;
    //对每一个View的控制
    public  BindingHelper controller;
    public boolean hasBoundDevice;

    @SuppressLint("ClickableViewAccessibility")
    public GroupLiveItemPresenter( GroupLiveVideoActivity1 activity, LocalDataGroupBean groupBean, OneVideoLayoutBinding oneVideoLayoutBinding) {
        super();
        this.activity = activity;
        this.binding = oneVideoLayoutBinding;
        binding.setViewModel(this);
        controller = new BindingHelper();
        binding.setBinding(controller);
        app = CareViewerApplication.getInstance();
        bindTouchListeners();
        if (groupBean == null || TextUtils.isEmpty(groupBean.getDeviceID())) {
            controller.setNoDevice(true);
            hasBoundDevice = false;
        } else {
            bindGroupBean(groupBean);
        }
    }


    private String getResString(int resId) {
        return app.getResources().getString(resId);
    }

    /**
     * 初始化播放画面
     */
    private void initVideoStream() {

        // A wide-angle device uses SideHemisphereCamber, but if the first stream of its first
        // camera reports a circle angle of 85.0 or more, the activity shows a dialog and the
        // stream is neither initialized nor hooked up: 90.0 stops here, 80.0 goes on.
        VRMode vrMode = VRMode.None;
        if (vrEnabled) {
            vrMode = VRMode.SideHemisphereCamber;
            List<CameraInfo> cameraInfos = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getCameraInfoList();
            if (cameraInfos != null && cameraInfos.size() > 0) {
                CameraInfo cameraInfo = cameraInfos.get(0);
                StreamInfo streamInfo = cameraInfo.getStreamInfoList().get(0);
                if (streamInfo.getVideoCircleInfo().getAngle() >= 85.0 && vrEnabled) {
                    activity.showDialog();
                    return;
                }
            }
        }
        renderView.initStream(deviceId, streamIndex, 1, vrMode);
        // These registrations are what route render-view clicks to onClick and first frames to
        // onFirstVideoFrameShow.
        renderView.setOnClickListener(this);
        renderView.setFirstVideoFrameShowCallback(this);
        renderView.setTalkVolumeCallback(this);
    }


    /**
     * Touches on the tile's cover, overlay and container views go to this object as its
     * View.OnTouchListener.
     */
    private void bindTouchListeners() {
        binding.controlLayout.setOnTouchListener(this);
        binding.snapshotImage.setOnTouchListener(this);
        binding.offlineLayout.setOnTouchListener(this);
        binding.videoContainer.setOnTouchListener(this);
        binding.overlayLayout.setOnTouchListener(this);
    }

    /**
     * 是否绑定了device设备
     */
    private boolean isDeviceBound() {
        // Reads groupBean rather than hasBoundDevice, so it turns false as soon as
        // isGroupBeanMatch clears the bean.
        if (groupBean != null) {
            return !TextUtils.isEmpty(groupBean.getDeviceID());
        }
        return false;
    }

    /**
     * 显示设备分享提示语
     */
    private void showShareNotice() {
        // The name is chosen in order: the owner's share-card nickname, then its mobile, then the
        // default people label when the config or card is missing.
        UserConfig  userConfig = UserConfigManager.getInstance(activity).getUserConfig(groupBean.getOwnerID());
        String name = null;
        if (userConfig != null) {
            UserVCardInfo userVCardInfo = userConfig.getShareVCardInfo();
            if (userVCardInfo != null) {
                name = userVCardInfo.getNickname();
                if (TextUtils.isEmpty(name)) {
                    name = userVCardInfo.getMobile();
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = app.getResources().getString(com.torrelia.prompttone.R.string.share_default_people_label);
        }


        String notice = String.format(activity.getString(com.torrelia.framwork.R.string.device_sharedevice_notice), name);


        // If the formatted notice comes out empty, the raw template is used with its []
        // placeholder replaced by the default label.
        if (TextUtils.isEmpty(notice)) {
            notice = activity.getString(com.torrelia.framwork.R.string.device_sharedevice_notice)
                    .replace("[]", app.getResources().getString(com.torrelia.prompttone.R.string.share_default_people_label));
        }
        showCenteredToast(app, notice);
    }

    @Override
    public void setTalkUi(boolean isTalking) {
        if (isDeviceBound()) {
            controller.setNoDevice(isTalking);
        }

    }

    @Override
    public void setMuteUi(boolean isMute) {
        if (isDeviceBound()) {
            // Hides muteImage and sets or lifts the closed cover; showCloseView drives this from
            // the open flag.
            binding.muteImage.setVisibility(View.GONE);
            controller.setDeviceClosed(isMute);
        }

    }

    @Override
    public void setConnectFailVisible(boolean isVisible) {
        if (isDeviceBound()) {
            controller.setConnectFailed(isVisible);
        }
    }

    @Override
    public void setStreamQuality(int quality) {
        if (isDeviceBound()) {
            // quality is a string resource ID, resolved to the label the tile shows.
            String streamQualityStr = getResString(quality);
            controller.setQualityText(streamQualityStr);
        }
    }

    @Override
    public boolean isStreamingDevice(String deviceId) {
        // Wide-angle cameras count as streaming devices, which makes getStreamerIndex return
        // stream 0.
        return DeviceManager.getInstance().isWideAngleCamera(deviceId);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isDeviceBound()) {
            controller.setLoading(isLoading);
        }

    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        if (isDeviceBound()) {
            // The argument becomes the controller's offline flag; resetSelection passes the
            // negated online state, so an offline device gets the offline cover plus muteImage,
            // tagged and loaded by ImageLoader for deviceId.
            controller.setOffline(isFullScreen);
            binding.muteImage.setVisibility(View.VISIBLE);
            binding.muteImage.setTag(deviceId);
            if (deviceId != null) {
                ImageLoader.getInstance().loadImage(deviceId, binding.muteImage);
            }
        }
    }

    @Override
    public void setRecordUi(boolean isRecord) {
        if (isDeviceBound()) {
            controller.setRecording(isRecord);
        }
    }

    @Override
    public void resetSelection(String deviceId) {
        // Must run before refreshOpenFlag because it assigns deviceInfo; an empty device name
        // falls back to the default new-device name, and the app config's capability flags are
        // copied into the inherited fields as named.
        isEnabled = isDeviceOnline();
        setFullScreen(!isEnabled);
        deviceConfig = getDeviceConfig(deviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        title = deviceInfo.getDeviceName();
        if (TextUtils.isEmpty(title)) {
            title = BaseApplication.getInstance().getString(com.torrelia.prompttone.R.string.default_new_device_name);
        }
        AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
        isVisible = appDevCfg.isSupportPtz();
        isLoading = appDevCfg.isSupportRd();
        isFullScreen = appDevCfg.isSupportIRLed();
        isStreaming = appDevCfg.isSupportMultiLight();
        isOnline = appDevCfg.isSupportCtrlBulb();

    }

    @Override
    public void refreshDeviceList() {
        // Only sets the cached flag to OPEN; no view changes here.
        openFlag = DACSwitchStatus.OPEN.intValue();
    }

    /**
     * A device that is off (isOnline false) shows the tile's closed cover; one that is on has its
     * tile refreshed, which takes the cover away and starts the stream if it is not playing.
     */
    @Override
    public void updateCloseView(boolean isOnline) {
        if (isOnline) {
            refreshPlayer();
        } else {
            controller.setLoading(false);
            controller.setDeviceClosed(true);
        }
    }

    @Override
    public void showCloseView() {

        // Reads the open flag from the cached deviceInfo, so resetSelection must already have run;
        // OPEN lifts the closed cover and any other value shows it.
        openFlag = refreshOpenFlag();
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            setMuteUi(false);
        } else {
            setMuteUi(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setViewSelected(boolean isSelection, int operation) {
        // A selected close-video operation outlines controlLayout, a selected added-device
        // operation outlines videoContainer, and anything else paints both back to color_343434.
        if (isSelection && operation == com.torrelia.care.viewer.R.id.colose_video) {
            binding.controlLayout.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else if (isSelection && operation == com.torrelia.care.viewer.R.id.added_device_img) {
            binding.videoContainer.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else {
            binding.controlLayout.setBackgroundColor(activity.getResources().getColor(com.torrelia.framwork.R.color.color_343434));
            binding.videoContainer.setBackgroundColor(activity.getResources().getColor(com.torrelia.framwork.R.color.color_343434));
        }

    }

    @Override
    public void setOrientation(int orientation) {
        // TextView.setText(int) treats the int as a string resource ID.
        binding.nameText.setText(orientation);
    }

    @Override
    public void setStreamOpen() {
        super.setStreamOpen();
        if (controller.isDeviceClosed()) {
            controller.setDeviceClosed(false);
        }
    }

    @Override
    public void setSoundMuted(boolean muted) {
        if (isDeviceBound()) {
            controller.setMuted(muted);
        }
    }

    public void onSpeedChanged(int speed) {

    }


    @Override
    public void refreshPlayer() {

        // With no device bound there is nothing to play.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // A tile that is neither loading, closed nor marked offline is already playing and is left
        // alone, so the stream is not restarted.
        if (!controller.isLoading() && !controller.isDeviceClosed() && !offline) {
            return;
        }
        // An offline device shows the offline cover with loading and connect-failed cleared, and
        // the activity's disable view is shown.
        if (!isDeviceOnline()) {
            controller.setLoading(false);
            controller.setConnectFailed(false);
            controller.setOffline(true);
            offline = true;
            activity.setDisableViewVisible(true);
            return;
        }
        binding.muteImage.setVisibility(View.GONE);
        controller.setOffline(false);
        offline = false;
        activity.setDisableViewVisible(false);
        // The open flag is read through getDeviceInfo(deviceId); any value other than OPEN shows
        // the closed cover through updateCloseView(false).
        openFlag = getDeviceInfo(deviceId).getOpenFlag();
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            if (controller.isDeviceClosed()) {
                controller.setDeviceClosed(false);
                hideDeviceCloseRl();
            }
            RequestManager.DeviceAwakeCallback deviceAwakeCallback = new RequestManager.DeviceAwakeCallback() {
                @Override
                public void onAwake(String uuid) {
                    // Wake-ups are dropped while paused or when the UUID belongs to another
                    // device.
                    if (paused) {
                        return;
                    }
                    if (uuid.equals(deviceId)) {
                        startTime = System.currentTimeMillis();
                        renderView.startRealTimeStream();
                        // The previous timer is disposed before a new one is armed, so repeated
                        // wake-ups leave one pending timeout.
                        if (timeoutSubscription != null) {
                            timeoutSubscription.dispose();
                        }
                        timeoutSubscription = Observable.timer(15, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(this::onAwakeTimeout);
                    }
                }

                // Runs on the main thread if no first frame arrives within 15 seconds: stops the
                // stream, clears loading and shows connect-failed.
                private void onAwakeTimeout(Long ignore) throws Exception {
                    renderView.stopStream();
                    setLoading(false);
                    setConnectFailVisible(true);
                    activity.setDisableViewVisible(false);
                }

                @Override
                public void onTimeout() {
                    activity.showToast(com.torrelia.framwork.R.string.awake_device_failed_tips);
                }
            };

            RequestManager.getInstance().awakeDevice2(deviceId, deviceAwakeCallback);
        } else {
            updateCloseView(false);
        }
    }

    @Override
    public void stopVideo(int deviceStatus) {
        // When isDeviceRecording(deviceId) is false the activity shows its close cover and handles
        // deviceStatus; otherwise the owner's share notice is shown instead.
        if (!isDeviceRecording(deviceId)) {
            activity.showDeviceCloseRl(true);
            activity.openColoseDevice(deviceStatus);
        } else {
            showShareNotice();
        }
    }

    public String getDeviceId3() {
        // Returns null for an empty tile or a bean whose device ID is empty.
        if (groupBean != null && !TextUtils.isEmpty(groupBean.getDeviceID())) {
            return groupBean.getDeviceID();
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        activity.landscapeViewAnimate();
    }

    @Override
    public void onFirstVideoFrameShow() {
        firstFrameTime = System.currentTimeMillis();
        firstFrameDelay = System.currentTimeMillis() - startTime;
        // Cancels the timer armed in onAwake so it cannot mark the connection failed, then
        // activates voice, applies the muted choice and clears loading and connect-failed.
        timeoutSubscription.dispose();
        renderView.activateVoice();
        if (muted) {
            renderView.stopMute();
        } else {
            renderView.startMute();
        }
        setLoading(false);
        controller.setConnectFailed(false);
    }

    @Override
    public void onProgressChange(int progress) {
        // -2 hides the spinner, 0 is ignored, and any other value becomes the bar's progress, so
        // 40 sets it to 40.
        if (progress == -2) {
            binding.spinnerBar.setVisibility(View.GONE);
        } else if (progress != 0) {
            binding.spinnerBar.setProgress(progress);
        }
    }

    public int refreshOpenFlag() {
        // Takes the flag from the cached deviceInfo set by resetSelection, stores it and returns
        // it.
        openFlag = deviceInfo.getOpenFlag();
        return openFlag;
    }

    @Override
    public boolean isDeviceOnline() {
        return DeviceManager.getInstance().isDeviceOnline(deviceId);
    }

    @Override
    public HMMediaRenderView getRenderView() {
        return renderView;
    }

    @Override
    public int getViewPosition() {
        // Fixed slot number this presenter reports for its tile.
        return 1;
    }

    public void setSnapshotEnabled(boolean isVisible) {
        if (isDeviceBound()) {
            controller.setSnapshotEnabled(isVisible);
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return  binding.spinnerBar;
    }

    @Override
    public int getStreamerIndex(String deviceId) {
        boolean isStreamingDevice = isStreamingDevice(deviceId);
        // Wide-angle devices get stream 0; others use the device info's prior streamer.
        return isStreamingDevice ? 0 : deviceInfo.getPriorStreamer();
    }

    public void setTitleText(String titleText) {
        if (isDeviceBound()) {
            controller.setTitle(titleText);
        }
    }

    @Override
    public String getStatusString() {

        return groupBean.getUuid();
    }

    public void clearBackground() {
        if (renderView != null) {
            renderView.setBackground(null);
        }
    }

    @Override
    public View findViewByTag(String tag) {
        // Maps the tags callers use to this layout's views; an unrecognised tag returns the
        // binding root.
        switch (tag) {
            case "root":
                return binding.overlayLayout;
            case "online":
                return binding.offlineLayout;
            case "coloseView":
                return binding.controlLayout;
            default:
                return binding.getRoot();
        }
    }

    @Override
    public boolean isGroupBeanMatch(LocalDataGroupBean groupBean3) {
        // A null bean tears the tile down: the timer is cancelled, the render view is destroyed
        // and removed from overlayLayout, and the tile returns to the no-device state with its IDs
        // cleared; a non-null bean returns true and changes nothing.
        if (groupBean3 == null) {
            if (timeoutSubscription != null) {
                timeoutSubscription.dispose();
            }
            if (renderView != null) {
                renderView.destroy();
                binding.overlayLayout.removeView(renderView);
            }
            renderView = null;
            controller.setNoDevice(true);
            hasBoundDevice = false;
            groupBean = null;
            deviceId = null;
            groupId = null;
            return false;
        }
        return true;
    }

    @Override
    public void bindGroupBean(LocalDataGroupBean groupBean) {
        // Passing null is how a caller empties the tile; the teardown happens inside
        // isGroupBeanMatch.
        if (!isGroupBeanMatch(groupBean)) {
            return;
        }
        renderView = createRenderView();
        controller.setNoDevice(false);
        this.groupBean = groupBean;
        deviceId = this.groupBean.getDeviceID();
        groupId = this.groupBean.getGroupID();
        // Resets the int stored in preferences under this device ID to 0.
        PreferenceHelper.getInstance(activity).putInt(deviceId, 0);
        hasBoundDevice = true;
        vrEnabled = DeviceManager.getInstance().isWideAngleCamera(deviceId);
        // The render view goes in at child index 1 of overlayLayout, the same container
        // isGroupBeanMatch removes it from.
        binding.overlayLayout.addView(renderView,1);
        timeText = binding.statusText;
        controlLayout = binding.errorLayout;
        renderView.setOnTouchListener(this);
        // Order matters: resetSelection sets deviceInfo for refreshOpenFlag and showCloseView,
        // initVideoStream needs renderView and vrEnabled from above, and loading goes on last so
        // refreshPlayer will act on the tile.
        resetSelection(deviceId);
        refreshOpenFlag();
        showCloseView();
        initVideoStream();
        setLoading(true);

    }
}
