/*
 * Declares typed handles for the live-video middle control panel: six ImageButtons for capture,
 * full screen, infrared, light, record and sound. It also holds a bindable
 * GroupLiveVideoActivity1, which a concrete subclass supplies through setActivity. Every inflate
 * overload ends in inflateInternal with the panel's layout id, and bind attaches to a view already
 * inflated from that layout. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public abstract class GroupLiveVideoMiddleCtrlPanelBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final ImageButton captureButton;

  @androidx.annotation.NonNull
  public final ImageButton fullScreenButton;

  @androidx.annotation.NonNull
  public final ImageButton infraredButton;

  @androidx.annotation.NonNull
  public final ImageButton lightButton;

  @androidx.annotation.NonNull
  public final ImageButton recordButton;

  @androidx.annotation.NonNull
  public final ImageButton soundButton;

  /**
   * Backing field for the activity variable. Only the subclass's setActivity writes it, so
   * getActivity returns null until then.
   */
  @androidx.databinding.Bindable
  protected GroupLiveVideoActivity1 mActivity;

  /**
   * Subclasses must pass the six buttons in this parameter order, since each is assigned by
   * position and all share one type.
   */
  protected GroupLiveVideoMiddleCtrlPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton captureButton, ImageButton fullScreenButton, ImageButton infraredButton,
      ImageButton lightButton, ImageButton recordButton, ImageButton soundButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureButton = captureButton;
    this.fullScreenButton = fullScreenButton;
    this.infraredButton = infraredButton;
    this.lightButton = lightButton;
    this.recordButton = recordButton;
    this.soundButton = soundButton;
  }

  /**
   * Abstract; the subclass decides how a new activity reaches the buttons.
   */
  public abstract void setActivity(@androidx.annotation.Nullable GroupLiveVideoActivity1 activity);

  @androidx.annotation.Nullable
  public GroupLiveVideoActivity1 getActivity() {
    return mActivity;
  }

  @androidx.annotation.NonNull
  public static GroupLiveVideoMiddleCtrlPanelBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root view itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static GroupLiveVideoMiddleCtrlPanelBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the panel is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static GroupLiveVideoMiddleCtrlPanelBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root,
      boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // Both component overloads are deprecated; the non-deprecated forms above forward here with
    // the default component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.group_live_video_middle_ctrl_panel, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static GroupLiveVideoMiddleCtrlPanelBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.group_live_video_middle_ctrl_panel, null, false, component);
  }

  public static GroupLiveVideoMiddleCtrlPanelBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupLiveVideoMiddleCtrlPanelBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for view under the panel's layout id and casts it to this type.
    return (GroupLiveVideoMiddleCtrlPanelBinding)ViewDataBinding.bind(component, view, R.layout.group_live_video_middle_ctrl_panel);
  }
}
