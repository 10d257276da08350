/*
 * Builds the live_video_main binding from a 41-slot lookup and keeps its seven included layouts in
 * step with it. Slots 0, 1 and 2 are the root, topOverlay and a private overlay container that
 * host the includes. Slots 6 to 12 hold the nested bindings, and the remaining slots are views
 * found by id. The binding has no expressions of its own. dirtyFlags only records that something
 * changed: bits 0x1 to 0x20 stand for six nested bindings and 0x40 for a full invalidate.
 * executeBindings just clears the flags and runs each nested binding. Invalidation, pending checks
 * and the lifecycle owner are forwarded to all seven includes, the private landscape control among
 * them.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.torrelia.care.viewer.R;

public class LiveVideoMainBindingImpl extends LiveVideoMainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Private nested binding from slot 10. It has no local field id, so its own changes never set a
   * bit here, but every forwarding method below still covers it.
   */
  @Nullable
  private final LandscapeLiveVideoControlBinding includedLandscapeControl;

  /**
   * Slot 2, the container holding the bottom media and ptz panel includes.
   */
  @NonNull
  private final RelativeLayout overlayLayout;

  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 0x40.
   */
  private long dirtyFlags = -1L;

  static  {
    // Sized to the slot count. Each setIncludes call gives the parent slot, the include tags, the
    // slots that receive the nested bindings and their layout ids; for example, parent 2 fills
    // slots 8 and 9.
    includes = new ViewDataBinding.IncludedLayouts(41);
    includes.setIncludes(0, new String[] {"live_video_middle_ctrl_panel", "landscapelivevideocontrol", "light_setting", "weak_alarm_main"}, new int[] {7, 10, 11, 12}, new int[] {R.layout.live_video_middle_ctrl_panel, R.layout.landscapelivevideocontrol, R.layout.light_setting, R.layout.weak_alarm_main});
    includes.setIncludes(1, new String[] {"record_or_capture_prompt_live_layout"}, new int[] {6}, new int[] {R.layout.record_or_capture_prompt_live_layout});
    includes.setIncludes(2, new String[] {"live_video_bottom_media_ctrl_panel", "live_video_bottom_ptz_ctrl_panel"}, new int[] {8, 9}, new int[] {R.layout.live_video_bottom_media_ctrl_panel, R.layout.live_video_bottom_ptz_ctrl_panel});
    // Slots 3 to 5 and 13 to 40 are found by id; slots 0 to 2 are found through view tags that the
    // constructor clears.
    viewsWithIds  = new SparseIntArray();
    viewsWithIds.put(R.id.device_traffic_tips, 3);
    viewsWithIds.put(R.id.land_record_capture_prompt_layout, 4);
    viewsWithIds.put(R.id.dac_layout, 5);
    viewsWithIds.put(R.id.hmMediaRenderView, 13);
    viewsWithIds.put(R.id.last_image_iv, 14);
    viewsWithIds.put(R.id.quality_btn_ll, 15);
    viewsWithIds.put(R.id.current_quality_tv, 16);
    viewsWithIds.put(R.id.sound_progress, 17);
    viewsWithIds.put(R.id.loading_progressbar, 18);
    viewsWithIds.put(R.id.awaken_device_tv, 19);
    viewsWithIds.put(R.id.recording_rl, 20);
    viewsWithIds.put(R.id.recording_red_iv, 21);
    viewsWithIds.put(R.id.recording_time_tv, 22);
    viewsWithIds.put(R.id.device_close_rl, 23);
    viewsWithIds.put(R.id.open_device_tv, 24);
    viewsWithIds.put(R.id.device_switch, 25);
    viewsWithIds.put(R.id.decoder_tv, 26);
    viewsWithIds.put(R.id.connect_fail_view, 27);
    viewsWithIds.put(R.id.title_rl, 28);
    viewsWithIds.put(R.id.back_ll, 29);
    viewsWithIds.put(R.id.camera_name, 30);
    viewsWithIds.put(R.id.setting_rl, 31);
    viewsWithIds.put(R.id.widget_layout, 32);
    viewsWithIds.put(R.id.top_down_img, 33);
    viewsWithIds.put(R.id.left_right_img, 34);
    viewsWithIds.put(R.id.equlight_on, 35);
    viewsWithIds.put(R.id.bottom_ll, 36);
    viewsWithIds.put(R.id.ptz_imgBtn, 37);
    viewsWithIds.put(R.id.mic_imgBtn, 38);
    viewsWithIds.put(R.id.dac_imgBtn, 39);
    viewsWithIds.put(R.id.disable_view, 40);
  }

  public LiveVideoMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 41 is the highest slot index, 40, plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, includes, viewsWithIds));
  }

  private LiveVideoMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 6 local fields, one for each case in onFieldChange. Every cast must match the layout;
    // for example, slot 13 must hold the declared render view type.
    super(bindingComponent, root, 6
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[29]
        , (android.widget.LinearLayout) bindings[36]
        , (android.widget.TextView) bindings[30]
        , (android.widget.LinearLayout) bindings[27]
        , (android.widget.TextView) bindings[16]
        , (android.widget.ImageButton) bindings[39]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[26]
        , (android.widget.LinearLayout) bindings[23]
        , (androidx.appcompat.widget.SwitchCompat) bindings[25]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[40]
        , (android.widget.ImageView) bindings[35]
        , (com.ixvevan.client.business.HMMediaRenderView) bindings[13]
        , (android.view.View) bindings[4]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[34]
        , (com.torrelia.care.viewer.databinding.LightSettingBinding) bindings[11]
        , (android.widget.ProgressBar) bindings[18]
        , (android.widget.ImageButton) bindings[38]
        , (com.torrelia.care.viewer.databinding.LiveVideoBottomMediaCtrlPanelBinding) bindings[8]
        , (com.torrelia.care.viewer.databinding.LiveVideoMiddleCtrlPanelBinding) bindings[7]
        , (android.widget.TextView) bindings[24]
        , (android.widget.ImageButton) bindings[37]
        , (com.torrelia.care.viewer.databinding.PtzCtrlPanelBinding) bindings[9]
        , (android.widget.LinearLayout) bindings[15]
        , (com.torrelia.care.viewer.databinding.RecordCapturePromptLiveBinding) bindings[6]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.TextView) bindings[22]
        , (android.widget.RelativeLayout) bindings[31]
        , (android.widget.ProgressBar) bindings[17]
        , (android.widget.RelativeLayout) bindings[28]
        , (android.widget.ImageView) bindings[33]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.torrelia.care.viewer.databinding.WeakAlarmMainBinding) bindings[12]
        , (android.widget.LinearLayout) bindings[32]
        );
    // Registers the include as contained, so its rebind requests go through this binding; each of
    // the other six includes is registered the same way.
    this.setContainedBinding(this.lightSetting);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag used during lookup; overlayLayout and topOverlay get the same treatment
    // below.
    this.rootLayout.setTag(null);
    this.includedLandscapeControl = (com.torrelia.care.viewer.databinding.LandscapeLiveVideoControlBinding) bindings[10];
    this.setContainedBinding(this.includedLandscapeControl);
    this.overlayLayout = (android.widget.RelativeLayout) bindings[2];
    this.overlayLayout.setTag(null);
    this.setContainedBinding(this.liveVideoBottomMediaCtrlPanel);
    this.setContainedBinding(this.liveVideoMiddleCtrlPanel);
    this.setContainedBinding(this.liveVideoBottomPtzCtrlPanel);
    this.setContainedBinding(this.recordOrCapturePromptLiveLayout);
    this.topOverlay.setTag(null);
    this.setContainedBinding(this.weakAlarmMain);
    this.setRootTag(root);
    // Sets 0x40 and invalidates every include, so the first pass runs all nested bindings.
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment replaces any pending bits from nested changes, which makes no
        // difference because executeBindings never reads which bits were set.
        this.dirtyFlags = 0x40L;
    }
    this.recordOrCapturePromptLiveLayout.invalidateAll();
    this.liveVideoMiddleCtrlPanel.invalidateAll();
    this.liveVideoBottomMediaCtrlPanel.invalidateAll();
    this.liveVideoBottomPtzCtrlPanel.invalidateAll();
    this.includedLandscapeControl.invalidateAll();
    this.lightSetting.invalidateAll();
    this.weakAlarmMain.invalidateAll();
    // Scheduled after every include is invalidated; the pass then reaches each include through
    // executeBindings.
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true if this binding or any of the seven includes has work left; the includes
        // are checked in the order they are executed.
        if (this.dirtyFlags != 0) {
            return true;
        }
    }
    if (this.recordOrCapturePromptLiveLayout.hasPendingBindings()) {
        return true;
    }
    if (this.liveVideoMiddleCtrlPanel.hasPendingBindings()) {
        return true;
    }
    if (this.liveVideoBottomMediaCtrlPanel.hasPendingBindings()) {
        return true;
    }
    if (this.liveVideoBottomPtzCtrlPanel.hasPendingBindings()) {
        return true;
    }
    if (this.includedLandscapeControl.hasPendingBindings()) {
        return true;
    }
    if (this.lightSetting.hasPendingBindings()) {
        return true;
    }
    if (this.weakAlarmMain.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passes the same owner to every include, the private landscape control among them.
    super.setLifecycleOwner(lifecycleOwner);
    this.recordOrCapturePromptLiveLayout.setLifecycleOwner(lifecycleOwner);
    this.liveVideoMiddleCtrlPanel.setLifecycleOwner(lifecycleOwner);
    this.liveVideoBottomMediaCtrlPanel.setLifecycleOwner(lifecycleOwner);
    this.liveVideoBottomPtzCtrlPanel.setLifecycleOwner(lifecycleOwner);
    this.includedLandscapeControl.setLifecycleOwner(lifecycleOwner);
    this.lightSetting.setLifecycleOwner(lifecycleOwner);
    this.weakAlarmMain.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids 0 to 5 map to bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20, and unknown ids return
    // false. For example, a change reported by the middle panel (id 4) sets 0x10 and makes
    // hasPendingBindings return true.
    switch (localFieldId) {
      case 0 :
        return onChangeLightSetting((com.torrelia.care.viewer.databinding.LightSettingBinding) object, fieldId);
      case 1 :
        return onChangeRecordOrCapturePromptLiveLayout((com.torrelia.care.viewer.databinding.RecordCapturePromptLiveBinding) object, fieldId);
      case 2 :
        return onChangeLiveVideoBottomMediaCtrlPanel((com.torrelia.care.viewer.databinding.LiveVideoBottomMediaCtrlPanelBinding) object, fieldId);
      case 3 :
        return onChangeWeakAlarmMain((com.torrelia.care.viewer.databinding.WeakAlarmMainBinding) object, fieldId);
      case 4 :
        return onChangeLiveVideoMiddleCtrlPanel((com.torrelia.care.viewer.databinding.LiveVideoMiddleCtrlPanelBinding) object, fieldId);
      case 5 :
        return onChangeLiveVideoBottomPtzCtrlPanel((com.torrelia.care.viewer.databinding.PtzCtrlPanelBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLightSetting(LightSettingBinding LightSetting, int fieldId) {
    // Only field id 0 marks this binding dirty; each handler below follows the same rule with its
    // own bit.
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeRecordOrCapturePromptLiveLayout(RecordCapturePromptLiveBinding RecordOrCapturePromptLiveLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveVideoBottomMediaCtrlPanel(LiveVideoBottomMediaCtrlPanelBinding LiveVideoBottomMediaCtrlPanel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeWeakAlarmMain(WeakAlarmMainBinding WeakAlarmMain, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveVideoMiddleCtrlPanel(LiveVideoMiddleCtrlPanelBinding LiveVideoMiddleCtrlPanel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLiveVideoBottomPtzCtrlPanel(PtzCtrlPanelBinding LiveVideoBottomPtzCtrlPanel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing and returns true for every variableId.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared without being read, since no bit selects different work: every call runs
      // all seven includes.
      this.dirtyFlags = 0;
    }
    // executeBindingsOn runs an include's pending bindings immediately, in the same order
    // invalidateAll uses.
    ViewDataBinding.executeBindingsOn(this.recordOrCapturePromptLiveLayout);
    ViewDataBinding.executeBindingsOn(this.liveVideoMiddleCtrlPanel);
    ViewDataBinding.executeBindingsOn(this.liveVideoBottomMediaCtrlPanel);
    ViewDataBinding.executeBindingsOn(this.liveVideoBottomPtzCtrlPanel);
    ViewDataBinding.executeBindingsOn(this.includedLandscapeControl);
    ViewDataBinding.executeBindingsOn(this.lightSetting);
    ViewDataBinding.executeBindingsOn(this.weakAlarmMain);
    // batch finished
  }
}
