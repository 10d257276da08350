/*
 * Holds references to six views of the live_video_bottom_media_ctrl_panel layout: two
 * RelativeLayouts, three ImageViews and an enclosing LinearLayout. It also holds two bindable
 * values, a String label and a GroupingViewModel callback. Both setters are abstract and the
 * getters return the stored fields. Static factories inflate the layout or bind an existing view
 * tree through ViewDataBinding, using DataBindingUtil's default component when none is given.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.ui.GroupingViewModel;

public abstract class LiveVideoBottomMediaCtrlPanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final ImageView ivMessageBottom;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * getLabel returns this field unchanged, and a null label is allowed.
   */
  @Bindable
  protected String mLabel;

  /**
   * getCallback returns this field as stored; it may be null until setCallback is called.
   */
  @Bindable
  protected GroupingViewModel mCallback;

  /**
   * The six view arguments are stored in the order given, so callers must pass them to match the
   * field names.
   */
  protected LiveVideoBottomMediaCtrlPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView leftIcon, RelativeLayout leftLayout,
      ImageView ivMessageBottom, ImageView rightIcon, RelativeLayout rightLayout,
      LinearLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.leftLayout = leftLayout;
    this.ivMessageBottom = ivMessageBottom;
    this.rightIcon = rightIcon;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
  }

  /**
   * This setter is abstract, so the concrete binding decides whether storing a label marks the
   * bindings dirty and schedules a rebind.
   */
  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  /**
   * Like setLabel, this accepts null and leaves any view refresh to the concrete binding.
   */
  public abstract void setCallback(@Nullable GroupingViewModel callback);

  @Nullable
  public GroupingViewModel getCallback() {
    return mCallback;
  }

  @NonNull
  public static LiveVideoBottomMediaCtrlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveVideoBottomMediaCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LiveVideoBottomMediaCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is returned
    // unattached.
    return ViewDataBinding.<LiveVideoBottomMediaCtrlPanelBinding>inflateInternal(inflater, R.layout.live_video_bottom_media_ctrl_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LiveVideoBottomMediaCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LiveVideoBottomMediaCtrlPanelBinding>inflateInternal(inflater, R.layout.live_video_bottom_media_ctrl_panel, null, false, component);
  }

  public static LiveVideoBottomMediaCtrlPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveVideoBottomMediaCtrlPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id picks the binding built for view, and the result is cast to this type.
    return (LiveVideoBottomMediaCtrlPanelBinding)bind(component, view, R.layout.live_video_bottom_media_ctrl_panel);
  }
}
