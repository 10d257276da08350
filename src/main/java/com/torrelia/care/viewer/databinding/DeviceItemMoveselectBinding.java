/*
 * Declares the typed holder for the device_item_moveselect layout: three labels, a LinearLayout
 * container and a bindable DeviceListFragment. Every static inflate and bind overload ends up in
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a component
 * fill in DataBindingUtil's default component. Subclasses supply setFragment, which writes the
 * protected field that getFragment returns.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.DeviceListFragment;

public abstract class DeviceItemMoveselectBinding extends ViewDataBinding {
  @Bindable
  protected DeviceListFragment fragment;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final LinearLayout container;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; it goes straight to
   * ViewDataBinding.
   */
  protected DeviceItemMoveselectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstLabel, TextView secondLabel, TextView thirdLabel, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.container = container;
  }

  public abstract void setFragment(@Nullable DeviceListFragment fragment);

  @Nullable
  public DeviceListFragment getFragment() {
    return fragment;
  }

  @NonNull
  public static DeviceItemMoveselectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToRoot false, so the inflated view is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceItemMoveselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceItemMoveselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path comes here or to the overload below, with the layout id fixed to
    // device_item_moveselect.
    return ViewDataBinding.inflateInternal(inflater, R.layout.device_item_moveselect, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DeviceItemMoveselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.device_item_moveselect, null, false, component);
  }

  public static DeviceItemMoveselectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceItemMoveselectBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the existing view; the
    // result is cast to this type.
    return (DeviceItemMoveselectBinding)bind(component, view, R.layout.device_item_moveselect);
  }
}
