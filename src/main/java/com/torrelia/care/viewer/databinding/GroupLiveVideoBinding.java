/*
 * Binds the group live video screen. It maps the inflated view tree into numbered slots and hands
 * those views, plus eleven included child bindings, to its superclass. The video state, activity
 * and view model setters, and change reports from the children, set bits in one mask under a lock
 * and ask for a rebind. executeBindings later takes and clears that mask and pushes only the
 * affected values into views and children. The constructor ends with invalidateAll, so the first
 * pass attaches the five click listeners, whose clicks all come back through onClick to the
 * activity.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrelia.care.viewer.R;

public class GroupLiveVideoBinding extends GroupLiveVideoMainBinding implements com.torrelia.care.viewer.generated.callback.ViewClickCallback.ClickListener {

    /**
     * Built once in the static block and shared by every instance. It tells mapBindings which
     * parent slot hosts each include and which slots the child bindings land in.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots for views that have an id but no binding expression, so
     * mapBindings can still place them in the array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.RelativeLayout topRelativeLayout;
    /**
     * Slot 5 view. Like topRelativeLayout in slot 0, it is held here rather than by the
     * superclass, and its tag is cleared in the constructor.
     */
    @NonNull
    private final android.widget.RelativeLayout bottomRelativeLayout;

    static {
        // The size 39 matches the count passed to mapBindings, so slots run 0 to 38. Each
        // setIncludes call names the parent slot (0, 2, 4 or 5), the layout names, the slots the
        // child bindings go into and their layout resources. For example, slot 2 hosts the one- to
        // four-video layouts in slots 12 to 15.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(0, new String[]{"landscapelivevideocontrol", "record_or_capture_prompt_live_layout", "weak_alarm_main", "light_setting"}, new int[]{16, 17, 21, 22}, new int[]{R.layout.landscapelivevideocontrol, R.layout.record_or_capture_prompt_live_layout, R.layout.weak_alarm_main, R.layout.light_setting});
        sIncludes.setIncludes(2, new String[]{"one_video_layout", "two_video_layout", "three_video_layout", "four_video_layout"}, new int[]{12, 13, 14, 15}, new int[]{R.layout.one_video_layout, R.layout.two_video_layout, R.layout.three_video_layout, R.layout.four_video_layout});
        sIncludes.setIncludes(4, new String[]{"group_live_video_middle_ctrl_panel"}, new int[]{18}, new int[]{R.layout.group_live_video_middle_ctrl_panel});
        sIncludes.setIncludes(5, new String[]{"live_video_bottom_media_ctrl_panel", "live_video_bottom_ptz_ctrl_panel"}, new int[]{19, 20}, new int[]{R.layout.live_video_bottom_media_ctrl_panel, R.layout.live_video_bottom_ptz_ctrl_panel});
        // Slots 9 to 11 and 23 to 38 (19 entries) come only from ids. With tagged slots 0 to 8 (9
        // entries) and include slots 12 to 22 (11 entries), they fill all 39 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.land_record_capture_prompt_layout, 9);
        sViewsWithIds.put(R.id.dac_layout, 10);
        sViewsWithIds.put(R.id.infrared_setting, 11);
        sViewsWithIds.put(R.id.title_rl, 23);
        sViewsWithIds.put(R.id.back_ll, 24);
        sViewsWithIds.put(R.id.camera_name, 25);
        sViewsWithIds.put(R.id.line3, 26);
        sViewsWithIds.put(R.id.line2, 27);
        sViewsWithIds.put(R.id.quality_btn_ll, 28);
        sViewsWithIds.put(R.id.current_quality_tv, 29);
        sViewsWithIds.put(R.id.group_name_layout, 30);
        sViewsWithIds.put(R.id.group_name, 31);
        sViewsWithIds.put(R.id.share_text, 32);
        sViewsWithIds.put(R.id.bottom_ll, 33);
        sViewsWithIds.put(R.id.disable_view, 34);
        sViewsWithIds.put(R.id.device_close_rl, 35);
        sViewsWithIds.put(R.id.open_device_tv, 36);
        sViewsWithIds.put(R.id.device_switch, 37);
        sViewsWithIds.put(R.id.device_list_fragment, 38);
    }

    /**
     * The five listeners are created in the constructor with ids 1 to 5 and attached in
     * executeBindings: 1 is settingRl, 2 screenAllImg, 3 ptzImgBtn, 4 micImgBtn and 5 dacImgBtn.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root once and returns the 39-slot array that the private constructor casts
     * into typed fields. A view of the wrong type in a slot fails there with ClassCastException.
     */
    public GroupLiveVideoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private GroupLiveVideoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of local fields this binding observes, one per included child binding,
        // and onFieldChange receives ids 0 to 10 for them. The argument order must match the
        // superclass constructor exactly, because each slot is cast by position.
        super(bindingComponent, root, 11
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[33]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[29]
        , (android.widget.ImageButton) bindings[8]
        , (android.view.View) bindings[10]
        , (android.widget.LinearLayout) bindings[35]
        , (android.widget.FrameLayout) bindings[38]
        , (androidx.appcompat.widget.SwitchCompat) bindings[37]
        , (android.view.View) bindings[34]
        , (com.torrelia.care.viewer.databinding.FourVideoBinding) bindings[15]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[31]
        , (android.widget.RelativeLayout) bindings[30]
        , (android.view.View) bindings[11]
        , (android.view.View) bindings[9]
        , (com.torrelia.care.viewer.databinding.LandscapeLiveVideoControlBinding) bindings[16]
        , (com.torrelia.care.viewer.databinding.LightSettingBinding) bindings[22]
        , (android.view.View) bindings[27]
        , (android.view.View) bindings[26]
        , (android.widget.ImageButton) bindings[7]
        , (com.torrelia.care.viewer.databinding.LiveVideoBottomMediaCtrlPanelBinding) bindings[19]
        , (com.torrelia.care.viewer.databinding.GroupLiveVideoMiddleCtrlPanelBinding) bindings[18]
        , (com.torrelia.care.viewer.databinding.OneVideoLayoutBinding) bindings[12]
        , (android.widget.TextView) bindings[36]
        , (android.widget.ImageButton) bindings[6]
        , (com.torrelia.care.viewer.databinding.PtzCtrlPanelBinding) bindings[20]
        , (android.widget.LinearLayout) bindings[28]
        , (com.torrelia.care.viewer.databinding.RecordCapturePromptLiveBinding) bindings[17]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[32]
        , (com.torrelia.care.viewer.databinding.ThreeVideoLayoutBinding) bindings[14]
        , (android.widget.RelativeLayout) bindings[23]
        , (com.torrelia.care.viewer.databinding.TwoVideoLayoutBinding) bindings[13]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.torrelia.care.viewer.databinding.WeakAlarmMainBinding) bindings[21]
        );
        // These views carried binding tags that mapBindings used to find them; the tags are
        // cleared once the views are captured.
        this.dacImgBtn.setTag(null);
        // setContainedBinding links each child binding to this one, so a rebind the child requests
        // is routed through this binding.
        setContainedBinding(this.videoFour);
        this.fourthLayout.setTag(null);
        setContainedBinding(this.landscapeControl);
        setContainedBinding(this.lightSettingPanel);
        // Slots 0 and 5 are not passed to the superclass, so they can only be read here, after
        // super returns.
        this.topRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.topRelativeLayout.setTag(null);
        this.bottomRelativeLayout = (android.widget.RelativeLayout) bindings[5];
        this.bottomRelativeLayout.setTag(null);
        this.micImgBtn.setTag(null);
        setContainedBinding(this.micLayout);
        setContainedBinding(this.liveIndicator);
        setContainedBinding(this.recordCapturePrompt);
        this.ptzImgBtn.setTag(null);
        setContainedBinding(this.ptzLayout);
        setContainedBinding(this.videoOne);
        this.screenAllImg.setTag(null);
        this.settingRl.setTag(null);
        setContainedBinding(this.videoThree);
        setContainedBinding(this.videoTwo);
        this.videoBgRl.setTag(null);
        setContainedBinding(this.weakAlarm);
        // Tags the root view with this binding so it can be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 2);
        mCallback3 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 3);
        mCallback1 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 1);
        mCallback5 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 5);
        mCallback4 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 4);
        // Makes the first executeBindings take the full-refresh path, which also overwrites the
        // initial -1 in mDirtyFlags.
        invalidateAll();
    }

    /**
     * This assigns rather than ORs. 0x4000 alone is enough because every mask in executeBindings
     * (0x4000, 0x4800, 0x5000, 0x6000) contains it, so all branches run. Bits set earlier are
     * dropped, but this full pass covers their work. Each child is then invalidated too, and
     * requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4000L;
        }
        videoFour.invalidateAll();
        landscapeControl.invalidateAll();
        lightSettingPanel.invalidateAll();
        micLayout.invalidateAll();
        liveIndicator.invalidateAll();
        recordCapturePrompt.invalidateAll();
        ptzLayout.invalidateAll();
        videoOne.invalidateAll();
        videoThree.invalidateAll();
        videoTwo.invalidateAll();
        weakAlarm.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding or any of its eleven children still has work. Its own flags
     * are read under the same lock the setters use. The child checks happen outside that lock and
     * stop at the first pending child.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (videoFour.hasPendingBindings()) {
            return true;
        }
        if (landscapeControl.hasPendingBindings()) {
            return true;
        }
        if (lightSettingPanel.hasPendingBindings()) {
            return true;
        }
        if (micLayout.hasPendingBindings()) {
            return true;
        }
        if (liveIndicator.hasPendingBindings()) {
            return true;
        }
        if (recordCapturePrompt.hasPendingBindings()) {
            return true;
        }
        if (ptzLayout.hasPendingBindings()) {
            return true;
        }
        if (videoOne.hasPendingBindings()) {
            return true;
        }
        if (videoThree.hasPendingBindings()) {
            return true;
        }
        if (videoTwo.hasPendingBindings()) {
            return true;
        }
        if (weakAlarm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 40 is the video state, 38 the activity and 45 the view model. Any
     * other id returns false, so the caller knows the value was not accepted. A value of the wrong
     * type for a recognised id throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (40 == variableId) {
            setVideoState((com.torrelia.grouping.data.bean.VideoStateBean) variable);
        } else if (38 == variableId) {
            setActivity((com.torrelia.care.viewer.main.GroupLiveVideoActivity1) variable);
        } else if (45 == variableId) {
            setViewModel((com.torrelia.grouping.ui.GroupingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * super runs first so this binding's owner is set before its children. The same owner then
     * goes to each child, so their observers follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        videoFour.setLifecycleOwner(lifecycleOwner);
        landscapeControl.setLifecycleOwner(lifecycleOwner);
        lightSettingPanel.setLifecycleOwner(lifecycleOwner);
        micLayout.setLifecycleOwner(lifecycleOwner);
        liveIndicator.setLifecycleOwner(lifecycleOwner);
        recordCapturePrompt.setLifecycleOwner(lifecycleOwner);
        ptzLayout.setLifecycleOwner(lifecycleOwner);
        videoOne.setLifecycleOwner(lifecycleOwner);
        videoThree.setLifecycleOwner(lifecycleOwner);
        videoTwo.setLifecycleOwner(lifecycleOwner);
        weakAlarm.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids 0 to 10 map to the children in the order of this switch. A handler returns
     * true only when it set a bit, which tells the caller a rebind is needed. Unknown ids return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLightSetting((com.torrelia.care.viewer.databinding.LightSettingBinding) object, fieldId);
            case 1:
                return onChangeRecordOrCapturePromptLiveLayout((com.torrelia.care.viewer.databinding.RecordCapturePromptLiveBinding) object, fieldId);
            case 2:
                return onChangeFourVideoLayout((com.torrelia.care.viewer.databinding.FourVideoBinding) object, fieldId);
            case 3:
                return onChangeOneVideoLayout((com.torrelia.care.viewer.databinding.OneVideoLayoutBinding) object, fieldId);
            case 4:
                return onChangeLandscapeLiveVideoControl((com.torrelia.care.viewer.databinding.LandscapeLiveVideoControlBinding) object, fieldId);
            case 5:
                return onChangeTwoVideoLayout((com.torrelia.care.viewer.databinding.TwoVideoLayoutBinding) object, fieldId);
            case 6:
                return onChangeLiveVideoBottomMediaCtrlPanel((com.torrelia.care.viewer.databinding.LiveVideoBottomMediaCtrlPanelBinding) object, fieldId);
            case 7:
                return onChangeWeakAlarmMain((com.torrelia.care.viewer.databinding.WeakAlarmMainBinding) object, fieldId);
            case 8:
                return onChangeGroupLiveVideoMiddleCtrlPanel((com.torrelia.care.viewer.databinding.GroupLiveVideoMiddleCtrlPanelBinding) object, fieldId);
            case 9:
                return onChangeThreeVideoLayout((com.torrelia.care.viewer.databinding.ThreeVideoLayoutBinding) object, fieldId);
            case 10:
                return onChangeLiveVideoBottomPtzCtrlPanel((com.torrelia.care.viewer.databinding.PtzCtrlPanelBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Each child handler here marks its bit only for field id 0 (a whole-object change) and
     * returns false otherwise, leaving the flags alone. The bits are 0x1 light setting, 0x2 record
     * prompt, 0x4 four video, 0x8 one video, 0x10 landscape, 0x20 two video, 0x40 bottom media,
     * 0x80 weak alarm, 0x100 middle panel, 0x200 three video and 0x400 PTZ.
     */
    private boolean onChangeRecordOrCapturePromptLiveLayout(com.torrelia.care.viewer.databinding.RecordCapturePromptLiveBinding RecordOrCapturePromptLiveLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWeakAlarmMain(com.torrelia.care.viewer.databinding.WeakAlarmMainBinding WeakAlarmMain, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTwoVideoLayout(com.torrelia.care.viewer.databinding.TwoVideoLayoutBinding TwoVideoLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLightSetting(com.torrelia.care.viewer.databinding.LightSettingBinding LightSetting, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFourVideoLayout(com.torrelia.care.viewer.databinding.FourVideoBinding FourVideoLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x400 is the highest child bit. Bits 0x800 to 0x4000 belong to the variables and to the full
     * refresh, so the two sets never overlap.
     */
    private boolean onChangeLiveVideoBottomPtzCtrlPanel(com.torrelia.care.viewer.databinding.PtzCtrlPanelBinding LiveVideoBottomPtzCtrlPanel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOneVideoLayout(com.torrelia.care.viewer.databinding.OneVideoLayoutBinding OneVideoLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLandscapeLiveVideoControl(com.torrelia.care.viewer.databinding.LandscapeLiveVideoControlBinding LandscapeLiveVideoControl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeThreeVideoLayout(com.torrelia.care.viewer.databinding.ThreeVideoLayoutBinding ThreeVideoLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLiveVideoBottomMediaCtrlPanel(com.torrelia.care.viewer.databinding.LiveVideoBottomMediaCtrlPanelBinding LiveVideoBottomMediaCtrlPanel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGroupLiveVideoMiddleCtrlPanel(com.torrelia.care.viewer.databinding.GroupLiveVideoMiddleCtrlPanelBinding GroupLiveVideoMiddleCtrlPanel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits 0x800 (video state), 0x1000 (activity), 0x2000 (view model) and 0x4000 (full refresh)
     * are tested here. Child bits 0x1 to 0x400 are not tested; they keep hasPendingBindings true
     * until this pass clears them, and each child does its own work in executeBindingsOn.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing in one locked step means a setter that runs during this pass sets
        // its bit again for the next pass, so its change is kept.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so every branch uses the same values even if a
        // setter replaces a field mid-pass.
        com.torrelia.framwork.bean.Device videoStateDevice = mVideoState;
        com.torrelia.grouping.ui.GroupingViewModel viewModel = mViewModel;
        java.lang.String videoStateDeviceGroupId = null;
        com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;

        // Example: after setVideoState alone the flags are 0x800, and 0x800 & 0x4800 is nonzero,
        // so the group id is read. With a null video state, the id stays null and the label is set
        // to null.
        if ((dirtyFlags & 0x4800L) != 0) {
            if (videoStateDevice != null) {
                videoStateDeviceGroupId = videoStateDevice.getGroupId();
            }
        }
        // Only a full refresh attaches the listeners. Because they are final and never replaced,
        // later partial passes do not need to reattach them.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.dacImgBtn.setOnClickListener(mCallback5);
            this.micImgBtn.setOnClickListener(mCallback4);
            this.ptzImgBtn.setOnClickListener(mCallback3);
            this.screenAllImg.setOnClickListener(mCallback2);
            this.settingRl.setOnClickListener(mCallback1);
        }
        // Uses the same mask as the read above, so the label is only written when the group id was
        // freshly computed or the whole view is refreshed.
        if ((dirtyFlags & 0x4800L) != 0) {
            this.micLayout.setLabel(videoStateDeviceGroupId);
        }
        // Example: setViewModel alone gives 0x2000. 0x2000 & 0x6000 is nonzero, so the mic panel
        // callback is updated. 0x2000 & 0x4800 and 0x2000 & 0x5000 are zero, so the label and the
        // activity stay untouched.
        if ((dirtyFlags & 0x6000L) != 0) {
            this.micLayout.setCallback(viewModel);
        }
        // The same activity goes to two children. onClick does not use this local; it reads
        // mActivity again at click time.
        if ((dirtyFlags & 0x5000L) != 0) {
            this.liveIndicator.setActivity(activity);
            this.lightSettingPanel.setActivity(activity);
        }
        // The children run after this binding has pushed its values into them above, so they bind
        // with this pass's label, callback and activity.
        executeBindingsOn(videoFour);
        executeBindingsOn(landscapeControl);
        executeBindingsOn(lightSettingPanel);
        executeBindingsOn(micLayout);
        executeBindingsOn(liveIndicator);
        executeBindingsOn(recordCapturePrompt);
        executeBindingsOn(ptzLayout);
        executeBindingsOn(videoOne);
        executeBindingsOn(videoThree);
        executeBindingsOn(videoTwo);
        executeBindingsOn(weakAlarm);
    }

    /**
     * Stores the value, marks bit 0x800 under the lock, notifies observers of property 40 and
     * requests a rebind. The views change on the later pass, not inside this call.
     */
    @Override
    public void setVideoState(@Nullable com.torrelia.grouping.data.bean.VideoStateBean VideoState) {
        this.mVideoState = VideoState;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    /**
     * Same pattern with bit 0x1000 and property 38; the new activity also becomes the click target
     * at once, since onClick reads the field directly.
     */
    @Override
    public void setActivity(@Nullable com.torrelia.care.viewer.main.GroupLiveVideoActivity1 Activity) {
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Same pattern with bit 0x2000 and property 45; only the mic panel callback depends on it.
     */
    @Override
    public void setViewModel(@Nullable com.torrelia.grouping.ui.GroupingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    // every click id is forwarded to the activity
    @Override
    public final void onClick(int _internalCallbackViewClickId, android.view.View _internalCallbackViewClick1) {
        // Each id is handled the same way. mActivity is read at click time, so a click after
        // setActivity(null) does nothing, and a new activity receives clicks without reattaching
        // listeners. The clicked view is passed along so the activity can tell the buttons apart.
        switch (_internalCallbackViewClickId) {
            case 2: {
                com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClick(_internalCallbackViewClick1);
                }
                break;
            }
            case 3: {
                com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClick(_internalCallbackViewClick1);
                }
                break;
            }
            case 1: {
                com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClick(_internalCallbackViewClick1);
                }
                break;
            }
            case 5: {
                com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClick(_internalCallbackViewClick1);
                }
                break;
            }
            case 4: {
                com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {

                    activity.onClick(_internalCallbackViewClick1);
                }
                break;
            }
        }
    }
}
