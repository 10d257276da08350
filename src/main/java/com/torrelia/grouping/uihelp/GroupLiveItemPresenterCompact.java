/*
 * Drives the live-video tile at position 3 of the group screen from a ThreeVideoLayoutBinding, on
 * the same path as GroupLiveItemPresenter: the constructor marks the tile empty or calls
 * bindGroupBean, which creates a render view in secondRelativeLayout, reads the device config,
 * sets the closed cover from the open flag and initializes the stream. refreshPlayer wakes the
 * device and starts the stream under a 15-second first-frame timer that onFirstVideoFrameShow
 * cancels. Offline state lives only in the controller's flag, and two setters set the controller
 * on the binding again after changing it.
 */
package com.torrelia.grouping.uihelp;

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
import com.torrelia.care.viewer.databinding.ThreeVideoLayoutBinding;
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

public class GroupLiveItemPresenterCompact extends TwoVideoUiHelp implements View.OnTouchListener {

    /**
     * When true, the awake callback in refreshPlayer returns without starting the stream.
     */
    protected boolean paused;
    protected boolean ready;
    /**
     * Stream index handed to renderView.initStream; nothing here changes it from 0.
     */
    private int streamIndex = 0;
    /**
     * Cached open/close switch value, compared with DACSwitchStatus.OPEN.intValue() to choose
     * between playing and the closed cover.
     */
    private int openFlag;
    private final CareViewerApplication app;
    private ThreeVideoLayoutBinding binding;
    /**
     * Holds the tile flags the layout binds (no device, loading, closed, offline, connect-failed,
     * recording); refreshPlayer reads its loading, closed and offline flags to decide whether to
     * act.
     */
    private final BindingHelper controller;
    private boolean vrEnabled;
    /**
     * Pending 15-second no-first-frame timer from onAwake.
     */
    private Disposable timeoutSubscription;
    /**
     * startTime marks the stream start; with a start at 5,000 ms and a first frame at 6,800 ms,
     * firstFrameDelay is 1,800 ms.
     */
    private long startTime;
    private long firstFrameTime;
    private long firstFrameDelay;
    private boolean muted;
    private boolean hasBoundDevice;

    /**
     * The binding receives this presenter and controller before bindGroupBean, which adds the
     * render view to secondRelativeLayout; a null bean or an empty device ID leaves the tile
     * empty.
     */
    public GroupLiveItemPresenterCompact(GroupLiveVideoActivity1 activity, LocalDataGroupBean groupBean, ThreeVideoLayoutBinding threeVideoLayoutBinding) {
        super();
        this.activity = activity;
        this.binding = threeVideoLayoutBinding;
        binding.setViewModel(this);
        controller = new BindingHelper();
        binding.setBinding(controller);
        app = CareViewerApplication.getInstance();
        bindTouchListeners();
        if (groupBean == null || TextUtils.isEmpty(groupBean.getDeviceID())) {
            hasBoundDevice = false;
            controller.setNoDevice(true);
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
        // For a wide-angle device a first-camera, first-stream circle angle of 85.0 or more shows
        // the activity's dialog and skips stream setup and callback registration; below that,
        // SideHemisphereCamber is used.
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
        // Registers this presenter for render-view clicks, the first-frame callback and talk
        // volume.
        renderView.setOnClickListener(this);
        renderView.setFirstVideoFrameShowCallback(this);
        renderView.setTalkVolumeCallback(this);
    }


    /**
     * Touches on these layout views go to this object as its View.OnTouchListener.
     */
    private void bindTouchListeners() {
        binding.secondLayout.setOnTouchListener(this);
        binding.firstImage.setOnTouchListener(this);
        binding.thirdLayout.setOnTouchListener(this);
        binding.firstLayout.setOnTouchListener(this);
        binding.secondRelativeLayout.setOnTouchListener(this);
    }

    /**
     * 是否绑定了device设备
     */
    private boolean isDeviceBound() {
        // Goes by groupBean, so it reads false right after isGroupBeanMatch clears the bean.
        if (groupBean != null) {
            return !TextUtils.isEmpty(groupBean.getDeviceID());
        }
        return false;
    }

    /**
     * 显示设备分享提示语
     */
    private void showShareNotice() {

        // Name order: share-card nickname, then mobile, then the default people label.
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
        // An empty formatted notice falls back to the raw template with [] replaced by the default
        // label.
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
            // Only toggles the closed cover; secondImage visibility is left to setFullScreen and
            // refreshPlayer.
            controller.setDeviceClosed(isMute);
        }

    }

    @Override
    public void setConnectFailVisible(boolean isVisible) {
        if (isDeviceBound()) {
            controller.setConnectFailed(isVisible);
            // The controller is set on the binding again after the change, as setRecordUi also
            // does.
            binding.setBinding(controller);
        }
    }

    @Override
    public void setStreamQuality(int quality) {
        if (isDeviceBound()) {
            // quality is a string resource ID resolved to the tile's label.
            String streamQualityStr = getResString(quality);
            controller.setQualityText(streamQualityStr);
        }
    }

    @Override
    public boolean isStreamingDevice(String deviceId) {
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
            // Receives the negated online state from resetSelection, so an offline device gets the
            // offline flag and secondImage loaded for deviceId.
            controller.setOffline(isFullScreen);
            binding.secondImage.setVisibility(View.VISIBLE);
            binding.secondImage.setTag(deviceId);
            if (deviceId != null) {
                ImageLoader.getInstance().loadImage(deviceId, binding.secondImage);
            }
        }
    }

    @Override
    public void setRecordUi(boolean isRecord) {
        if (isDeviceBound()) {
            controller.setRecording(isRecord);
            binding.setBinding(controller);
        }

    }

    @Override
    public void resetSelection(String deviceId) {
        // Assigns deviceInfo, which refreshOpenFlag and getStreamerIndex read, so it runs before
        // them in bindGroupBean; an empty name becomes the default new-device name.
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
        // Sets only the cached flag; no views change.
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
        // OPEN from the cached deviceInfo lifts the closed cover; any other value shows it.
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
        // Close-video selection outlines secondLayout, added-device selection outlines
        // firstLayout, anything else resets both to color_343434.
        if (isSelection && operation == com.torrelia.care.viewer.R.id.colose_video) {
            binding.secondLayout.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else if (isSelection && operation == com.torrelia.care.viewer.R.id.added_device_img) {
            binding.firstLayout.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else {
            binding.secondLayout.setBackgroundColor(activity.getResources().getColor(com.torrelia.framwork.R.color.color_343434));
            binding.firstLayout.setBackgroundColor(activity.getResources().getColor(com.torrelia.framwork.R.color.color_343434));
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The int is taken by TextView.setText(int) as a string resource ID.
        binding.firstText.setText(orientation);
    }

    @Override
    public void setStreamOpen() {
        // The closed cover is lifted after the base class opens the stream.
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
    public boolean isGroupBeanMatch(LocalDataGroupBean groupBean3) {
        // A null bean cancels the timer, destroys the render view and removes it from
        // secondRelativeLayout, then resets the tile to no-device with IDs cleared; a non-null
        // bean returns true untouched.
        if (groupBean3 == null) {
            if (timeoutSubscription != null) {
                timeoutSubscription.dispose();
            }
            if (renderView != null) {
                renderView.destroy();
                binding.secondRelativeLayout.removeView(renderView);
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
    public void refreshPlayer() {

        // The method only acts on a bound tile that is loading, offline or closed.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // There is no separate offline field here; the offline flag is the controller's, set by
        // setFullScreen during resetSelection and by the branch below.
        if (!controller.isLoading() && !controller.isDeviceClosed() && !controller.isOffline()) {
            return;
        }
        // An offline device gets the offline cover with loading and connect-failed cleared and the
        // activity's disable view shown.
        if (!isDeviceOnline()) {
            controller.setLoading(false);
            controller.setConnectFailed(false);
            controller.setOffline(true);
            activity.setDisableViewVisible(true);
            return;
        }
        binding.secondImage.setVisibility(View.GONE);
        controller.setOffline(false);
        activity.setDisableViewVisible(false);
        // The flag comes from getDeviceInfo(deviceId); a non-OPEN value routes to
        // updateCloseView(false).
        openFlag = getDeviceInfo(deviceId).getOpenFlag();
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            if (controller.isDeviceClosed()) {
                controller.setDeviceClosed(false);
                hideDeviceCloseRl();
            }
            RequestManager.DeviceAwakeCallback deviceAwakeCallback = new RequestManager.DeviceAwakeCallback() {
                @Override
                public void onAwake(String uuid) {
                    // Ignored while paused or for another device's UUID.
                    if (paused) {
                        return;
                    }
                    if (uuid.equals(deviceId)) {
                        startTime = System.currentTimeMillis();
                        renderView.startRealTimeStream();
                        // Disposing the old timer first leaves a single pending timeout across
                        // repeated wake-ups.
                        if (timeoutSubscription != null) {
                            timeoutSubscription.dispose();
                        }
                        timeoutSubscription = Observable.timer(15, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(this::onAwakeTimeout);
                    }
                }

                // After 15 seconds on the main thread without a first frame, the stream stops and
                // the tile shows connect-failed.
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
        // Not recording per isDeviceRecording: the activity shows its close cover and handles
        // deviceStatus; otherwise the share notice appears.
        if (!isDeviceRecording(deviceId)) {
            activity.showDeviceCloseRl(true);
            activity.openColoseDevice(deviceStatus);
        } else {
            showShareNotice();
        }
    }

    public String getDeviceId4() {
        // Null for an empty tile or an empty device ID.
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
        // Cancels the onAwake timer, then applies the muted choice and clears loading and
        // connect-failed; unlike the other tile it does not call activateVoice.
        timeoutSubscription.dispose();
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
        // -2 hides secondProgress, 0 is ignored, other values set the progress.
        if (progress == -2) {
            binding.secondProgress.setVisibility(View.GONE);
        } else if (progress != 0) {
            binding.secondProgress.setProgress(progress);
        }
    }

    public int refreshOpenFlag() {
        // Reads the cached deviceInfo assigned by resetSelection.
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
        // Fixed slot number this presenter reports.
        return 3;
    }

    public void setSnapshotEnabled(boolean isVisi) {
        if (isDeviceBound()) {
            controller.setSnapshotEnabled(isVisi);
        }

    }

    @Override
    public ProgressBar getProgressBar() {
        return binding.secondProgress;
    }

    /**
     * 获取哪一路码流
     */
    @Override
    public int getStreamerIndex(String deviceId) {
        // Wide-angle devices use stream 0; others use the device info's prior streamer.
        boolean isStreamingDevice = isStreamingDevice(deviceId);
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
        // Tag strings map to this layout's views; anything else returns the binding root.
        switch (tag) {
            case "root":
                return binding.secondRelativeLayout;
            case "online":
                return binding.thirdLayout;
            case "coloseView":
                return binding.secondLayout;
            default:
                return binding.getRoot();
        }
    }


    @Override
    public void bindGroupBean(LocalDataGroupBean groupBean) {
        // A null bean empties the tile through isGroupBeanMatch and stops here.
        if (!isGroupBeanMatch(groupBean)) {
            return;
        }
        renderView = createRenderView();
        controller.setNoDevice(false);
        this.groupBean = groupBean;
        deviceId = this.groupBean.getDeviceID();
        groupId = this.groupBean.getGroupID();
        // Resets the preference int stored under this device ID to 0.
        PreferenceHelper.getInstance(activity).putInt(deviceId, 0);
        hasBoundDevice = true;
        vrEnabled = DeviceManager.getInstance().isWideAngleCamera(deviceId);
        // Inserted at child index 1 of secondRelativeLayout, where isGroupBeanMatch later removes
        // it.
        binding.secondRelativeLayout.addView(renderView, 1);
        timeText = binding.secondText;
        controlLayout = binding.firstRelativeLayout;
        renderView.setOnTouchListener(this);
        // resetSelection must precede refreshOpenFlag and showCloseView because it sets
        // deviceInfo; loading goes on last so refreshPlayer will act on the new tile.
        resetSelection(deviceId);
        refreshOpenFlag();
        showCloseView();
        initVideoStream();
        setLoading(true);
    }
}
