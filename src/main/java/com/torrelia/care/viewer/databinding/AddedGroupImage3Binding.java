/*
 * Holds typed references to two views of the added_group_image3_layout layout and one bindable
 * DeviceVideoStatus value. It builds instances by inflating that layout or binding an existing
 * view tree. Every static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the same layout id, and DataBindingUtil's default component is filled in when the caller
 * passes none.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;
import com.torrelia.grouping.view.AddedImagView;

public abstract class AddedGroupImage3Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AddedImagView view;

  /**
   * The subclass reads this when it recomputes views. Change it through setStatus so the change is
   * flagged; assigning the field directly schedules nothing.
   */
  @Bindable
  protected DeviceVideoStatus mStatus;

  protected AddedGroupImage3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, AddedImagView view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.view = view;
  }

  public abstract void setStatus(@Nullable DeviceVideoStatus status);

  @Nullable
  public DeviceVideoStatus getStatus() {
    return mStatus;
  }

  @NonNull
  public static AddedGroupImage3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, so the view is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddedGroupImage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddedGroupImage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AddedGroupImage3Binding>inflateInternal(inflater, R.layout.added_group_image3_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddedGroupImage3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddedGroupImage3Binding>inflateInternal(inflater, R.layout.added_group_image3_layout, null, false, component);
  }

  public static AddedGroupImage3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddedGroupImage3Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the result is cast back to
    // this type.
    return (AddedGroupImage3Binding)bind(component, view, R.layout.added_group_image3_layout);
  }
}
