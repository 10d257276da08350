/*
 * Drives one video tile of a grouped live-view screen. It binds a device from a group entry,
 * attaches a render view, and shows the device's state (no device, closed, offline, loading,
 * connect failed, recording) through a BindingHelper that the layout binding observes.
 * bindGroupBean is the entry point: it checks the entry, creates the render view, records the IDs,
 * reads capabilities and the open flag, then starts the stream setup and shows loading.
 * refreshPlayer later wakes the device through RequestManager and starts real-time streaming,
 * arming a 15-second timer that onFirstVideoFrameShow cancels once a frame appears.
 */
package com.torrelia.grouping.uihelp;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import app.device.DeviceConfigManager;
import a3.BindingHelper;
import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMMediaRenderView;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.VRMode;
import com.hm.base.BaseApplication;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.databinding.TwoVideoLayoutBinding;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.care.viewer.manager.ImageLoader;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.prompttone.R;

import config.UserConfigManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GroupLiveHelper extends TwoVideoUiHelp {
    /**
     * isDestroyed is checked in the wake callback, so a device that wakes after teardown starts no
     * stream.
     */
    protected boolean isDestroyed, isPaused;
    private CareViewerApplication application;
    private TwoVideoLayoutBinding binding;
    /**
     * Set in bindGroupBean from DeviceManager.isWideAngleCamera; it selects hemisphere rendering
     * and the lens-angle check in initVideoStream.
     */
    private boolean isSharedDevice;
    private BindingHelper controller;
    private boolean hasDevice;
    /**
     * openFlag caches the last DACSwitchStatus value read for the device; streamIndex stays 0 and
     * is passed to initStream.
     */
    private int openFlag, streamIndex = 0;

    /**
     * Wires the binding to this helper and its controller and routes touches on five layout areas
     * to this helper. It then either marks the tile empty (null entry or empty device ID) or binds
     * the entry through bindGroupBean.
     */
    public GroupLiveHelper(GroupLiveVideoActivity1 activity, LocalDataGroupBean groupBean, TwoVideoLayoutBinding binding) {
        this.activity = activity;
        this.binding = binding;
        controller = new BindingHelper();
        binding.setVideoState(controller);
        binding.setItemHelper(this);
        application = CareViewerApplication.getInstance();
        binding.bottomLayout.setOnTouchListener(this);
        binding.iconView.setOnTouchListener(this);
        binding.leftLayout.setOnTouchListener(this);
        binding.topLayout.setOnTouchListener(this);
        binding.rootLayout.setOnTouchListener(this);
        if (groupBean == null || TextUtils.isEmpty(groupBean.getDeviceID())) {
            hasDevice = false;
            controller.setNoDevice(true);
        } else {
            bindGroupBean(groupBean);
        }
    }

    private String getStringById(int id) {
        return application.getResources().getString(id);
    }

    /**
     * Needs deviceId and renderView, so it runs only after bindGroupBean has set both.
     */
    private void initVideoStream() {
        VRMode vrMode = VRMode.None;
        if (isSharedDevice) {// wide-angle camera: render as hemisphere
            vrMode = VRMode.SideHemisphereCamber;
            List<CameraInfo> cameraInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getCameraInfoList();
            if (cameraInfoList != null && cameraInfoList.size() > 0) {
                // a lens angle of 85 degrees or more shows the dialog instead of starting the stream
                if (cameraInfoList.get(0).getStreamInfoList().get(0).getVideoCircleInfo().getAngle() >= 85.0 && isSharedDevice) {
                    activity.showDialog();
                    return;
                }
            }
        }
        // Reached with VRMode.None for a non-wide-angle device. It is also reached for a
        // wide-angle one with no camera info, or whose first lens angle is below 85 (for example
        // 60). Only on this path are the click, first-frame and talk-volume callbacks registered.
        renderView.initStream(deviceId, streamIndex, 1, vrMode);
        renderView.setOnClickListener(this);
        renderView.setFirstVideoFrameShowCallback(this);
        renderView.setTalkVolumeCallback(this);
    }

    /**
     * Guards the UI setters below, so a tile without a device keeps its empty state whatever the
     * player reports.
     */
    private boolean hasBoundDevice() {
        return groupBean != null && !TextUtils.isEmpty(groupBean.getDeviceID());
    }

    /**
     * The name falls back in order: the owner's share nickname, then the mobile number, then the
     * default people label. It is formatted into the sharing notice and shown as a centered toast.
     */
    private void showShareNotice() {
        String name = null;
        UserConfig sharedInfo = UserConfigManager.getInstance(activity).getUserConfig(groupBean.getOwnerID());
        if (sharedInfo != null) {
            UserVCardInfo vCardInfo = sharedInfo.getShareVCardInfo();
            if (vCardInfo != null) {
                name = vCardInfo.getNickname();
                if (TextUtils.isEmpty(name)) {
                    name = vCardInfo.getMobile();
                }
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = application.getResources().getString(R.string.share_default_people_label);
        }
        String content = activity.getString(com.torrelia.framwork.R.string.device_sharedevice_notice);
        String replace = String.format(content, name);
        if (TextUtils.isEmpty(replace)) {
            content.replace("[]", application.getResources().getString(R.string.share_default_people_label));
        }
        showCenteredToast(application, replace);
    }

    @Override
    public void setTalkUi(boolean visible) {
        // The visibility value is passed straight to the controller's no-device state.
        if (hasBoundDevice()) {
            controller.setNoDevice(visible);
        }
    }

    @Override
    public void setMuteUi(boolean muted) {
        if (hasBoundDevice()) {
            controller.setDeviceClosed(muted);
        }
    }

    @Override
    public void setConnectFailVisible(boolean visible) {
        if (hasBoundDevice()) {
            controller.setConnectFailed(visible);
        }
    }

    @Override
    public void setStreamQuality(int quality) {
        if (hasBoundDevice()) {
            String txt = getStringById(quality);
            controller.setQualityText(txt);
        }
    }

    @Override
    public boolean isStreamingDevice(String deviceId) {
        return DeviceManager.getInstance().isWideAngleCamera(deviceId);
    }

    @Override
    public void setLoading(boolean loading) {
        if (hasBoundDevice()) {
            controller.setLoading(loading);
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (hasBoundDevice()) {
            // The flag goes to the controller's offline state. The close icon is shown, tagged
            // with the device ID and, when an ID exists, filled with that device's image.
            controller.setOffline(fullScreen);
            binding.closeIcon.setVisibility(View.VISIBLE);
            binding.closeIcon.setTag(deviceId);
            if (null != deviceId) {
                ImageLoader.getInstance().loadImage(deviceId, binding.closeIcon);
            }
        }
    }

    @Override
    public void setRecordUi(boolean recordUi) {
        if (hasBoundDevice()) {
            controller.setRecording(recordUi);
        }
    }

    @Override
    public void resetSelection(String deviceId) {
        // An offline device passes true to setFullScreen, so its offline cover and image show.
        // Then the title falls back to the default device name when empty, and five AppDevCfg
        // capability flags are copied into inherited fields. getDeviceConfig must return a config
        // for this ID.
        isEnabled = isDeviceOnline();
        setFullScreen(!isEnabled);
        deviceConfig = getDeviceConfig(deviceId);
        deviceInfo = deviceConfig.getDeviceInfo();
        title = deviceInfo.getDeviceName();
        if (TextUtils.isEmpty(title)) {
            title = BaseApplication.getInstance().getString(R.string.default_new_device_name);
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
        // Only resets the cached flag to OPEN; nothing is reloaded.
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
        // Reads the open flag from the deviceInfo cached by resetSelection, so it must run after
        // that. OPEN clears the closed state; any other value shows it.
        openFlag = deviceInfo.getOpenFlag();
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            setMuteUi(false);
        } else {
            setMuteUi(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void setViewSelected(boolean isSelected, int position) {
        // Selecting with colose_video highlights the bottom layout, and selecting with
        // added_device_img highlights the top layout. Any other combination, including
        // deselection, resets both to the plain colour.
        if (isSelected && position == com.torrelia.care.viewer.R.id.colose_video) {
            binding.bottomLayout.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else if (isSelected && position == com.torrelia.care.viewer.R.id.added_device_img) {
            binding.topLayout.setBackgroundResource(com.torrelia.care.viewer.R.drawable.close_select_shape);
        } else {
            binding.bottomLayout.setBackgroundColor(activity.getResources().getColor(com.torrelia.framwork.R.color.color_343434));
            binding.topLayout.setBackgroundColor(activity.getResources().getColor(com.torrelia.framwork.R.color.color_343434));
        }
    }

    @Override
    public void setOrientation(int res) {
        binding.titleView.setText(res);
    }

    @Override
    public void setStreamOpen() {
        // After the base class opens the stream, any closed cover is cleared so the video is
        // visible.
        super.setStreamOpen();
        if (controller.isDeviceClosed()) {
            controller.setDeviceClosed(false);
        }
    }

    @Override
    public void setSoundMuted(boolean muted) {
        if (hasBoundDevice()) {
            controller.setMuted(muted);
        }
    }

    public void onStreamError(int errorCode) {
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean isGroupBeanMatch(LocalDataGroupBean groupBean) {
        // Returns false only for a null entry, after cancelling the wake timer, destroying and
        // detaching the render view, and clearing the IDs so the tile shows empty. Any non-null
        // entry returns true without being compared with the current one.
        boolean isMatch = true;
        if (groupBean == null) {
            if (wakeTimeoutDisposable != null) {
                wakeTimeoutDisposable.dispose();
            }
            if (renderView != null) {
                renderView.destroy();
                binding.rootLayout.removeView(renderView);
            }
            renderView = null;
            controller.setNoDevice(true);
            isMatch = false;
            hasDevice = false;
            this.groupBean = null;
            deviceId = null;
            groupId = null;
        }
        return isMatch;
    }

    @Override
    public void refreshPlayer() {
        // Nothing happens unless a device is bound and the view is currently loading, offline or
        // marked closed.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        if (!controller.isLoading() && !controller.isDeviceClosed() && !controller.isOffline()) {
            return;
        }
        // An offline device clears loading and failure, shows the offline cover and the activity's
        // disable view, and goes no further.
        if (!isDeviceOnline()) {
            controller.setLoading(false);
            controller.setConnectFailed(false);
            controller.setOffline(true);
            activity.setDisableViewVisible(true);
            return;
        }
        // The device is online, so the offline cover, close icon and disable view are removed
        // before the open state is checked.
        binding.closeIcon.setVisibility(View.GONE);
        controller.setOffline(false);
        activity.setDisableViewVisible(false);
        // The open flag is read fresh for deviceId here, not from the cached deviceInfo.
        openFlag = getDeviceInfo(deviceId).getOpenFlag();
        if (openFlag == DACSwitchStatus.OPEN.intValue()) {
            if (controller.isDeviceClosed()) {
                controller.setDeviceClosed(false);
                hideDeviceCloseRl();
            }
            // The wake is asynchronous. The callback ignores results after destroy and for a
            // device ID that no longer matches, as happens when the tile was rebound while
            // waiting.
            RequestManager.getInstance().awakeDevice2(deviceId, new RequestManager.DeviceAwakeCallback() {
                @Override
                public void onAwake(String deviceId) {
                    if (isDestroyed) return;
                    if (deviceId.equals(GroupLiveHelper.this.deviceId)) {
                        // Recorded so onFirstVideoFrameShow can compute the first-frame delay.
                        streamStartTime = System.currentTimeMillis();
                        renderView.startRealTimeStream();
                        // stop and show the failure state if no frame arrives within 15 seconds
                        if (wakeTimeoutDisposable != null) {
                            wakeTimeoutDisposable.dispose();
                        }
                        // Any earlier timer is disposed first, so only one is pending. It fires on
                        // the main thread because it touches views.
                        wakeTimeoutDisposable = Observable.timer(15L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
                            renderView.stopStream();
                            setLoading(false);
                            setConnectFailVisible(true);
                        });
                    }
                }

                @Override
                public void onTimeout() {
                    // A failed wake only shows a toast; the loading state is left as it was.
                    activity.showToast(com.torrelia.framwork.R.string.awake_device_failed_tips);

                }
            });
        } else {
            // A closed device ends here: loading stops and the closed cover shows.
            updateCloseView(false);
        }
    }

    private Disposable wakeTimeoutDisposable;
    /**
     * firstFrameDelay is the first-frame time minus streamStartTime: a start at 1000 ms and a
     * frame at 3400 ms gives 2400.
     */
    private long firstFrameTime, streamStartTime, firstFrameDelay;
    private boolean muted;

    @Override
    public void stopVideo(int group) {
        // While the device is recording, the sharing notice toast is shown and the tile is not
        // closed. Otherwise the activity shows its close panel and closes the devices of the given
        // group.
        if (isDeviceRecording(deviceId)) {
            showShareNotice();
            return;
        }
        activity.showDeviceCloseRl(true);
        activity.openColoseDevice(group);

    }

    /**
     * Same test as hasBoundDevice; returns null when no device is bound.
     */
    public String getDeviceId5() {
        if (groupBean != null && !TextUtils.isEmpty(groupBean.getDeviceID())) {
            return groupBean.getDeviceID();
        }
        return null;
    }


    /**
     * 全屏后的点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Registered on the render view in initVideoStream; a tap only triggers the activity's
        // landscape animation.
        activity.landscapeViewAnimate();
    }

    @Override
    public void onFirstVideoFrameShow() {
        // Disposing the timer stops the 15-second failure from firing once video shows. The
        // loading and connect-failed states are then cleared.
        firstFrameTime = System.currentTimeMillis();
        firstFrameDelay = System.currentTimeMillis() - streamStartTime;
        wakeTimeoutDisposable.dispose();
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
        // -2 hides the bar, 0 is ignored, and any other value (for example 40) becomes the bar's
        // progress.
        if (progress == -2) {
            binding.loadingBar.setVisibility(View.GONE);
        } else if (progress == 0) {
        } else {
            binding.loadingBar.setProgress(progress);
        }
    }

    public int refreshOpenFlag() {
        // Caches and returns the flag in one step. It reads the deviceInfo set by resetSelection.
        return openFlag = deviceInfo.getOpenFlag();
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
        // A fixed position value for this tile.
        return 2;
    }

    public void setPlayEnabled(boolean playEnabled) {
        if (hasBoundDevice()) {
            controller.setPlayEnabled(playEnabled);
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return binding.loadingBar;
    }

    public void setDeviceName(String deviceName) {
        if (hasBoundDevice()) {
            controller.setDeviceName(deviceName);
        }
    }

    @Override
    public String getStatusString() {
        // Requires a bound group entry; it returns that entry's uuid.
        return groupBean.getUuid();
    }

    public void clearBackground() {
        if (renderView != null) {
            renderView.setBackground(null);
        }
    }

    @Override
    public View findViewByTag(String tag) {
        // Three tags map to specific layouts, and any other tag returns the binding root. A null
        // tag throws, since a switch on a String dereferences it.
        switch (tag) {
            case "coloseView":
                return binding.bottomLayout;
            case "root":
                return binding.rootLayout;
            case "online":
                return binding.leftLayout;
            default:
                return binding.getRoot();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void bindGroupBean(LocalDataGroupBean groupBean) {
        // Order matters here. The render view must exist before it is added and wired. The IDs
        // must be set before resetSelection, refreshOpenFlag and showCloseView, which read device
        // data. The view is inserted at child index 1 of rootLayout, and 0 is stored in
        // preferences under the device ID key.
        if (!isGroupBeanMatch(groupBean)) {
            return;
        }
        renderView = createRenderView();
        controller.setNoDevice(false);
        this.groupBean = groupBean;
        deviceId = groupBean.getDeviceID();
        groupId = this.groupBean.getGroupID();
        PreferenceHelper.getInstance(activity).putInt(deviceId, 0);
        hasDevice = true;
        isSharedDevice = DeviceManager.getInstance().isWideAngleCamera(deviceId);
        binding.rootLayout.addView(renderView, 1);
        timeText = binding.statusText;
        controlLayout = binding.centerLayout;
        renderView.setFocusableInTouchMode(false);
        renderView.setSelected(false);
        renderView.setOnTouchListener(this);
        resetSelection(deviceId);
        refreshOpenFlag();
        showCloseView();
        initVideoStream();
        // Runs last because setLoading is guarded by hasBoundDevice, which holds only once
        // groupBean is set.
        setLoading(true);
    }


}
