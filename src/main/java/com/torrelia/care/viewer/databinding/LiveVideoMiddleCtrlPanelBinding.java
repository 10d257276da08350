/*
 * Exposes the live_video_middle_ctrl_panel layout as a typed binding: six ImageButtons held as
 * final fields and a bindable GroupLiveVideoActivity1 reference. The static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout
 * id, taking the default component when the caller gives none. Storing the activity is left to a
 * subclass through setActivity, and getActivity simply returns the stored value.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

/**Live Video Ctl Panel*/
public abstract class LiveVideoMiddleCtrlPanelBinding extends ViewDataBinding {
  /**
   * Null until setActivity stores a value; the buttons below do not depend on it.
   */
  @androidx.databinding.Bindable
  protected GroupLiveVideoActivity1 activity;

  @androidx.annotation.NonNull
  public final ImageButton captureImgBtn;

  @androidx.annotation.NonNull
  public final ImageButton fullScreenImgBtn;

  @androidx.annotation.NonNull
  public final ImageButton infraredImgBtn;

  @androidx.annotation.NonNull
  public final ImageButton lightImgBtn;

  @androidx.annotation.NonNull
  public final ImageButton recordImgBtn;

  @androidx.annotation.NonNull
  public final ImageButton soundImgBtn;

  /**
   * Each button is assigned by parameter name, so a subclass must supply them in this order:
   * capture, full screen, infrared, light, record, sound.
   */
  protected LiveVideoMiddleCtrlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton captureImgBtn, ImageButton fullScreenImgBtn, ImageButton infraredImgBtn,
      ImageButton lightImgBtn, ImageButton recordImgBtn, ImageButton soundImgBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureImgBtn = captureImgBtn;
    this.fullScreenImgBtn = fullScreenImgBtn;
    this.infraredImgBtn = infraredImgBtn;
    this.lightImgBtn = lightImgBtn;
    this.recordImgBtn = recordImgBtn;
    this.soundImgBtn = soundImgBtn;
  }

  /**
   * Abstract so the concrete binding decides what else happens when the activity is stored.
   */
  public abstract void setActivity(@androidx.annotation.Nullable GroupLiveVideoActivity1 activity);

  /**
   * Returns whatever setActivity last stored, which may be null.
   */
  @androidx.annotation.Nullable
  public GroupLiveVideoActivity1 getActivity() {
    return activity;
  }

  /**
   * Uses no parent: it defers to the overload taking a component, which inflates with a null root
   * and attachToRoot false.
   */
  @androidx.annotation.NonNull
  public static LiveVideoMiddleCtrlPanelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated panel is added to root; with a null root it comes back
   * unattached.
   */
  @androidx.annotation.NonNull
  public static LiveVideoMiddleCtrlPanelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate paths end here or in the overload below, which differs only in fixing root to null
   * and attachToRoot to false.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static LiveVideoMiddleCtrlPanelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (LiveVideoMiddleCtrlPanelBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.live_video_middle_ctrl_panel, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null root and attachToRoot false, so the returned panel
   * is always detached.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static LiveVideoMiddleCtrlPanelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (LiveVideoMiddleCtrlPanelBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.live_video_middle_ctrl_panel, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes it came from
   * live_video_middle_ctrl_panel.
   */
  public static LiveVideoMiddleCtrlPanelBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveVideoMiddleCtrlPanelBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (LiveVideoMiddleCtrlPanelBinding)ViewDataBinding.bind(component, view, com.torrelia.care.viewer.R.layout.live_video_middle_ctrl_panel);
  }
}
