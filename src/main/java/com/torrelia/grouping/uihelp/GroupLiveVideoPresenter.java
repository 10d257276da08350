/*
 * Drives one live-video tile of the group screen, backed by a FourVideoBinding and a BindingHelper
 * whose flags (no device, loading, closed, offline, connect failed) the layout shows. Given a bean
 * with a device ID, the constructor calls bindGroupBean, which creates the render view, loads the
 * device's configuration and open flag, and prepares the stream. bindGroupBean with null instead
 * tears the tile down through isGroupBeanMatch. refreshPlayer checks online and open state, wakes
 * the device and starts streaming under a 15-second timeout that onFirstVideoFrameShow cancels.
 * Most UI setters do nothing until a device is bound.
 */
package com.torrelia.grouping.uihelp;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.VRMode;
import com.hm.base.BaseApplication;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.databinding.FourVideoBinding;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.care.viewer.manager.ImageLoader;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.prompttone.R;
import a3.BindingHelper;
import config.UserConfigManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.device.DeviceConfigManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupLiveVideoPresenter extends TwoVideoUiHelp implements View.OnTouchListener {

    private boolean hasDevice;
    private boolean vrMode;
    private final BindingHelper liveController;
    private FourVideoBinding binding;
    /**
     * The stream type passed to initStream; nothing in this class changes it from 0.
     */
    private int streamType = 0;
    /**
     * streamStartTime is stamped when streaming starts after the device wakes, and firstFrameDelay
     * is measured from it.
     */
    private long streamStartTime, firstFrameDelay, firstFrameTime;
    private boolean muted;
    /**
     * The pending 15-second first-frame timer, disposed on the first frame, before a new start and
     * on teardown.
     */
    private Disposable timeoutDisposable;
    /**
     * released makes a late device-awake callback do nothing.
     */
    protected boolean released, paused;
    private CareViewerApplication appContext;
    /**
     * The last open state read for the device, compared against the OPEN value of DACSwitchStatus.
     */
    private int openFlag;

    public GroupLiveVideoPresenter(GroupLiveVideoActivity1 activity, LocalDataGroupBean bean, FourVideoBinding binding) {
        this.activity = activity;
        this.binding = binding;
        binding.setUiHelper(this);
        liveController = new BindingHelper();
        this.binding.setViewModel(liveController);
        appContext = CareViewerApplication.getInstance();
        bindTouchListeners();
        // A bean without a device ID leaves the tile in the no-device state with no render view
        // created.
        if (bean != null && !TextUtils.isEmpty(bean.getDeviceID())) {
            bindGroupBean(bean);
        } else {
            hasDevice = false;
            liveController.setNoDevice(true);
        }
    }

    private String getStringById(int strRecId) {
        return appContext.getResources().getString(strRecId);
    }

    private void initVideoStream() {
        VRMode vrModeStatus = VRMode.None;
        // Wide-angle cameras stream in SideHemisphereCamber mode; all others use no VR mode.
        if (vrMode) {
            vrModeStatus = VRMode.SideHemisphereCamber;
            List<CameraInfo> cameraInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getCameraInfoList();
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                // If the first camera's first stream reports a circle angle of 85 or more, a
                // dialog is shown and the stream is not initialised. An angle of 90 returns here,
                // while 80 goes on to initStream.
                if (cameraInfoList.get(0).getStreamInfoList().get(0).getVideoCircleInfo().getAngle() >= 85 && vrMode) {
                    activity.showDialog();
                    return;
                }
            }
        }
        renderView.initStream(deviceId, streamType, 1, vrModeStatus);
        // These callbacks are attached only when the stream is initialised, so the early return
        // above leaves the render view without click and first-frame callbacks.
        renderView.setOnClickListener(this);
        renderView.setFirstVideoFrameShowCallback(this);
        renderView.setTalkVolumeCallback(this);
    }

    private void bindTouchListeners() {
        binding.linearLayout2.setOnTouchListener(this);
        binding.imageView1.setOnTouchListener(this);
        binding.relativeLayout1.setOnTouchListener(this);
        binding.linearLayout1.setOnTouchListener(this);
        binding.relativeLayout3.setOnTouchListener(this);
    }

    /**
     * Guards the UI setters below so they do nothing while the tile has no bound device.
     */
    private boolean hasDeviceId() {
        return groupBean != null && !TextUtils.isEmpty(groupBean.getDeviceID());
    }

    private void showShareNotice() {
        // get user config
        String friendName = null;
        // The owner's name falls back from the vCard nickname to its mobile and then to the
        // default label.
        UserConfig userConfig = UserConfigManager.getInstance(activity).getUserConfig(groupBean.getOwnerID());
        if (userConfig != null) {
            UserVCardInfo vCard = userConfig.getShareVCardInfo();
            if (vCard != null) {
                friendName = vCard.getNickname();
                if (TextUtils.isEmpty(friendName)) {
                    friendName = vCard.getMobile();
                }
            }
        }
        // if has no device owner info, fill with default name
        if (TextUtils.isEmpty(friendName)) {
            friendName = appContext.getResources().getString(R.string.share_default_people_label);
        }

        String txtContent = activity.getString(com.torrelia.framwork.R.string.device_sharedevice_notice);
        String fullString = String.format(txtContent, friendName);
        // If formatting yields an empty string, the default label replaces a literal "[]" in the
        // raw template.
        if (TextUtils.isEmpty(fullString)) {
            fullString = txtContent.replace("[]", appContext.getResources().getString(R.string.share_default_people_label));
        }
        showCenteredToast(appContext,fullString);
    }

    @Override
    public void setTalkUi(boolean show) {
        if (hasDeviceId()) {
            liveController.setNoDevice(show);
        }
    }

    @Override
    public void setMuteUi(boolean show) {
        if (hasDeviceId()) {
            liveController.setDeviceClosed(show);
        }
    }

    @Override
    public void setConnectFailVisible(boolean show) {
        if (hasDeviceId()) {
            liveController.setConnectFailed(show);
        }
    }

    @Override
    public void setStreamQuality(int resId) {
        if (hasDeviceId()) {
            String streamQuality = getStringById(resId);
            liveController.setQualityText(streamQuality);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (hasDeviceId()) {
            liveController.setLoading(loading);
        }
    }

    @Override
    public void setFullScreen(boolean show) {
        if (hasDeviceId()) {
            liveController.setDeviceClosed(show);
            // The thumbnail view is shown and tagged with the device ID, but the image loads only
            // when the ID is set.
            binding.imageView2.setVisibility(View.VISIBLE);
            binding.imageView2.setTag(deviceId);
            if (deviceId != null) {
                ImageLoader.getInstance().loadImage(deviceId, binding.imageView2);
            }
        }
    }

    @Override
    public void setRecordUi(boolean show) {
        if (hasDeviceId()) {
            liveController.setRecording(show);
        }
    }

    @Override
    public void resetSelection(String deviceId) {
        // Online state comes from the bound deviceId, not the parameter. An offline device sets
        // the closed flag and an online one clears it, and the thumbnail is shown either way. The
        // result is also stored in isEnabled.
        setFullScreen(!(isEnabled = isDeviceOnline()));
        // The configuration for the given ID sets deviceInfo, which refreshOpenFlag, showCloseView
        // and getStreamerIndex read later.
        deviceConfig = getDeviceConfig(deviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        title = deviceInfo.getDeviceName();
        if (TextUtils.isEmpty(title)) {
            title = BaseApplication.getInstance().getString(R.string.default_new_device_name);
        }
        final AppDevCfg appDevCfg = deviceConfig.getAppDevCfg();
        // Five AppDevCfg capability flags are copied into inherited fields as they stand.
        isVisible = appDevCfg.isSupportPtz();
        isLoading = appDevCfg.isSupportRd();
        isFullScreen = appDevCfg.isSupportIRLed();
        isStreaming = appDevCfg.isSupportMultiLight();
        isOnline = appDevCfg.isSupportCtrlBulb();
    }

    @Override
    public void refreshDeviceList() {
        //  设备关闭状态记录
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
            liveController.setLoading(false);
            liveController.setDeviceClosed(true);
        }
    }

    @Override
    public void showCloseView() {
        //  设备关闭状态记录
        openFlag = deviceInfo.getOpenFlag();
        // OPEN hides the closed cover through setMuteUi(false); any other value shows it.
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            setMuteUi(false);
        } else {
            setMuteUi(true);
        }
    }

    //复位焦点
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setViewSelected(boolean focused, int viewId) {
        // Only the close and add views get the focus outline. Every other case, including losing
        // focus, resets both to the plain background.
        if (focused && viewId == com.torrelia.care.viewer.R.id.colose_video) {
            binding.linearLayout2.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else if (focused && viewId == com.torrelia.care.viewer.R.id.added_device_img) {
            binding.linearLayout1.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else {
            binding.linearLayout2.setBackgroundColor(activity.getResources().getColor(com.torrelia.framwork.R.color.color_343434));
            binding.linearLayout1.setBackgroundColor(activity.getResources().getColor(com.torrelia.framwork.R.color.color_343434));
        }
    }


    @Override
    public void setOrientation(int orientation) {
        // setText(int) treats the value as a string resource ID.
        binding.textView1.setText(orientation);
    }

    @Override
    public void setStreamOpen() {
        super.setStreamOpen();
        if (liveController.isDeviceClosed()) {
            liveController.setDeviceClosed(false);
        }
    }

    @Override
    public void setSoundMuted(boolean providerMute) {
        if (hasDeviceId()) {
            liveController.setMuted(providerMute);
        }
    }

    public void onStatusChange(int status) {

    }

    @Override
    public boolean isGroupBeanMatch(LocalDataGroupBean groupBean) {
        // A null bean unbinds the tile: the timer is cancelled, the render view is destroyed and
        // removed, and the device and group IDs are cleared. Any non-null bean counts as a match.
        if (groupBean == null) {
            if (timeoutDisposable != null) {
                timeoutDisposable.dispose();
            }
            if (renderView != null) {
                renderView.destroy();
                binding.relativeLayout3.removeView(renderView);
            }
            renderView = null;
            liveController.setNoDevice(true);
            hasDevice = false;
            this.groupBean = null;
            deviceId = null;
            groupId = null;
            return false;
        }
        return true;
    }

    @Override
    public void refreshPlayer() {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        // Refreshes only when the stream, mute or offline view is showing.
        if (!liveController.isLoading() && !liveController.isDeviceClosed() && !liveController.isOffline()) {
            return;
        }
        // When the device is offline, the spinner and failure message are cleared and the offline
        // state is shown, with the activity's disable view on.
        if (!isDeviceOnline()) {
            liveController.setLoading(false);
            liveController.setConnectFailed(false);
            liveController.setOffline(true);
            activity.setDisableViewVisible(true);
            return;
        }

        // When the device is online, the thumbnail cover and offline state are cleared before the
        // switch state is checked.
        binding.imageView2.setVisibility(View.GONE);
        liveController.setOffline(false);
        activity.setDisableViewVisible(false);
        //获取设备开关状态
        openFlag = getDeviceInfo(deviceId).getOpenFlag();
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            if (liveController.isDeviceClosed()) {
                liveController.setDeviceClosed(false);
                hideDeviceCloseRl();
            }
            // Streaming starts only after the device reports that it is awake; a wake timeout only
            // shows a toast.
            RequestManager.getInstance().awakeDevice2(deviceId, new RequestManager.DeviceAwakeCallback() {
                @Override
                public void onTimeout() {
                    activity.showToast(com.torrelia.framwork.R.string.awake_device_failed_tips);
                }

                @Override
                public void onAwake(String deviceId) {
                    if (released) {
                        return;
                    }
                    // The tile may have been rebound while waiting, so only a wake-up for its
                    // current device starts the stream.
                    if (deviceId.equals(GroupLiveVideoPresenter.this.deviceId)) {
                        streamStartTime = System.currentTimeMillis();
                        renderView.startRealTimeStream();
                        if (timeoutDisposable != null) {
                            timeoutDisposable.dispose();
                        }
                        // Any earlier timer is cancelled first so only one runs. If no first frame
                        // arrives within 15 seconds, the stream is stopped and the connect-failed
                        // state is shown on the main thread.
                        timeoutDisposable = Observable.timer(15, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe(timer -> {
                                    renderView.stopStream();
                                    setLoading(false);
                                    setConnectFailVisible(true);
                                    activity.setDisableViewVisible(false);
                                });
                    }
                }
            });
        } else {
            // A switched-off device gets the closed cover, with the spinner cleared.
            updateCloseView(false);
        }
    }


    // 停止直播
    @Override
    public void stopVideo(int connectionCount) {
        // While the device is recording, only the sharing notice is shown; otherwise the activity
        // shows its close panel and receives the connection count.
        if (isDeviceRecording(deviceId)) {
            showShareNotice();
        } else {
            activity.showDeviceCloseRl(true);
            activity.openColoseDevice(connectionCount);
        }
    }

    public String getDeviceId2() {
        if (groupBean != null && !TextUtils.isEmpty(groupBean.getDeviceID())) {
            return groupBean.getDeviceID();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        activity.landscapeViewAnimate();
    }

    @Override
    public void onFirstVideoFrameShow() {
        firstFrameTime = System.currentTimeMillis();
        // Measured from the stream start stamped in onAwake; for example, a start at 1000 ms and a
        // first frame at 3500 ms give 2500 ms.
        firstFrameDelay = System.currentTimeMillis() - streamStartTime;
        // Cancelling the timer here keeps the 15-second failure path from stopping a stream that
        // is already showing.
        timeoutDisposable.dispose();
        if (muted) {
            renderView.stopMute();
        } else {
            renderView.startMute();
        }
        setLoading(false);
        liveController.setConnectFailed(false);
    }

    @Override
    public void onProgressChange(int progress) {
        // A value of -2 hides the bar, 0 is ignored, and any other value becomes the progress, so
        // 40 sets the bar to 40.
        if (progress == -2) {
            binding.progressBar2.setVisibility(View.GONE);
        } else if (progress != 0) {
            binding.progressBar2.setProgress(progress);
        }
    }

    public int refreshOpenFlag() {
        // Reads the deviceInfo cached by resetSelection, so it reflects the state at the last
        // bind.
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
        return 4;
    }

    @Override
    public ProgressBar getProgressBar() {
        return binding.progressBar2;
    }

    public void setDeviceName(String deviceName) {
        if (hasDeviceId()) {
            liveController.setDeviceName(deviceName);
        }
    }

    public void clearVideoBackground() {
        if (null != renderView) {
            renderView.setBackground(null);
        }
    }

    @Override
    public int getStreamerIndex(String deviceId) {
        // A device that is not streaming uses the prior streamer from deviceInfo; a streaming
        // device uses index 0.
        return !isStreamingDevice(deviceId) ? deviceInfo.getPriorStreamer() : 0;
    }

    @Override
    public String getStatusString() {
        return groupBean.getUuid();
    }

    @Override
    public View findViewByTag(String tag) {

        // Any tag other than the three listed returns the binding's root view.
        switch (tag) {
            default:
                return binding.getRoot();
            case "root":
                return binding.relativeLayout3;
            case "online":
                return binding.relativeLayout1;
            case "coloseView":
                return binding.linearLayout2;

        }
    }

    @Override
    public void bindGroupBean(LocalDataGroupBean groupBean) {
        // A null bean is handled by the teardown in isGroupBeanMatch, and nothing is bound.
        if (!isGroupBeanMatch(groupBean)) {
            return;
        }
        renderView = createRenderView();
        liveController.setNoDevice(false);
        this.groupBean = groupBean;
        deviceId = this.groupBean.getDeviceID();
        groupId = this.groupBean.getGroupID();
        // The stored streamer index for this device is reset to 0 on every bind.
        PreferenceHelper.getInstance(activity).setStreamerIndex(deviceId, 0);
        hasDevice = true;
        vrMode = DeviceManager.getInstance().isWideAngleCamera(deviceId);

        // Inserted at child index 1 of the tile's container, above whatever sits at index 0.
        binding.relativeLayout3.addView(renderView, 1);
        this.timeText = binding.textView2;
        this.controlLayout = binding.relativeLayout2;
        renderView.setOnTouchListener(this);
        // Must run before refreshOpenFlag and showCloseView, because it loads the deviceInfo they
        // read.
        resetSelection(deviceId);
        refreshOpenFlag();
        showCloseView();
        initVideoStream();
        // Set last, once groupBean is assigned so that hasDeviceId passes; the loading flag is
        // also one of the states that let refreshPlayer proceed.
        setLoading(true);
    }
}
