/*
 * Holds typed references to a LinearLayout container and an AddedImagView named addedImage in the
 * added_group_image4_layout layout, plus one bindable DeviceVideoStatus value. Static factories
 * inflate that layout or bind an existing view tree. Each one ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and substitutes
 * DataBindingUtil's default component when none is given.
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

public abstract class AddedGroupImage4Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AddedImagView addedImage;

  /**
   * getStatus returns this field unchanged. Only the abstract setStatus decides whether storing a
   * value also refreshes the views.
   */
  @Bindable
  protected DeviceVideoStatus mStatus;

  protected AddedGroupImage4Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, AddedImagView addedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.addedImage = addedImage;
  }

  public abstract void setStatus(@Nullable DeviceVideoStatus status);

  @Nullable
  public DeviceVideoStatus getStatus() {
    return mStatus;
  }

  @NonNull
  public static AddedGroupImage4Binding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and without attaching, through the
    // component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddedGroupImage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddedGroupImage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent is used only if attachToRoot is true; otherwise it contributes layout parameters
    // alone.
    return ViewDataBinding.<AddedGroupImage4Binding>inflateInternal(inflater, R.layout.added_group_image4_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddedGroupImage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<AddedGroupImage4Binding>inflateInternal(inflater, R.layout.added_group_image4_layout, null, false, component);
  }

  public static AddedGroupImage4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddedGroupImage4Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this same layout, because the layout id selects the binding built
    // for it.
    return (AddedGroupImage4Binding)bind(component, view, R.layout.added_group_image4_layout);
  }
}
