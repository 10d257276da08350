/*
 * Abstract binding for the first included image layout: it holds the root LinearLayout and the
 * image view and keeps the bound video status. Its static entry points either bind an existing
 * view or inflate the layout, each resolving the binding through ViewDataBinding by layout id. A
 * subclass implements setVideoStatus, which AddGroupingImagesBinding calls with the value of the
 * bean's video1 field.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;
import com.torrelia.grouping.view.AddedImagView;

public abstract class AddedGroupImage1LayoutBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setVideoStatus; getVideoStatus returns it as stored.
   */
  @Bindable
  protected DeviceVideoStatus mVideoStatus;
  @NonNull
  public final LinearLayout layoutRoot;
  @NonNull
  public final AddedImagView imageView;

  /**
   * Stores the two views picked out by the subclass; the local field count goes straight to
   * ViewDataBinding.
   */
  protected AddedGroupImage1LayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutRoot, AddedImagView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.imageView = imageView;
  }

  /**
   * Uses the default binding component set on DataBindingUtil.
   */
  public static AddedGroupImage1LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddedGroupImage1LayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view is the root of added_group_image1_layout, since ViewDataBinding
    // looks up the binding class by that layout id.
    return (AddedGroupImage1LayoutBinding)ViewDataBinding.bind(component, view, R.layout.added_group_image1_layout);
  }

  @NonNull
  public static AddedGroupImage1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddedGroupImage1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddedGroupImage1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AddedGroupImage1LayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.added_group_image1_layout, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AddedGroupImage1LayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (AddedGroupImage1LayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.added_group_image1_layout, root, attachToRoot, component);
  }

  public abstract void setVideoStatus(@Nullable DeviceVideoStatus videoStatus);

  @Nullable
  public DeviceVideoStatus getVideoStatus() {
    return mVideoStatus;
  }
}
