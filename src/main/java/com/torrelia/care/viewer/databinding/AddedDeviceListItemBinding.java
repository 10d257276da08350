/*
 * Holds typed references to the six views of the added_device_list_item layout and three bindable
 * variables: a device bean, a device item model and a position. Callers get an instance from
 * inflate, which inflates the layout and builds the binding in one step, or from bind, which wraps
 * a view that is already inflated. Both paths end in ViewDataBinding's static helpers, keyed by
 * the same layout id. The setters are abstract, so a concrete subclass decides how each value
 * reaches the views.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.makeramen.roundedimageview.RoundedImageView;

import y2.DeviceItemModel;

public abstract class AddedDeviceListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RadioButton selectRadio;

  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final TextView detailText;

  /**
   * Bindable variables start as null, and each getter returns its field as it stands, so reading
   * one before anything has assigned it yields null.
   */
  @Bindable
  protected ListDeviceBean device;

  @Bindable
  protected DeviceItemModel deviceItem;

  @Bindable
  protected Integer position;

  /**
   * The view arguments are stored as given in final fields, and _localFieldCount goes to
   * ViewDataBinding, which uses it to track that many observable local fields.
   */
  protected AddedDeviceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView statusText, RoundedImageView avatarImage,
      RadioButton selectRadio, ImageView removeImage, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.statusText = statusText;
    this.avatarImage = avatarImage;
    this.selectRadio = selectRadio;
    this.removeImage = removeImage;
    this.detailText = detailText;
  }

  public abstract void setDevice(@Nullable ListDeviceBean device);

  @Nullable
  public ListDeviceBean getDevice() {
    return device;
  }

  public abstract void setDeviceItem(@Nullable DeviceItemModel deviceItem);

  @Nullable
  public DeviceItemModel getDeviceItem() {
    return deviceItem;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  @NonNull
  public static AddedDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component to the two-argument overload, which inflates with no parent and
    // attachToRoot false, so the root view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddedDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and fills in only the binding component with the
    // default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddedDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddedDeviceListItemBinding>inflateInternal(inflater, R.layout.added_device_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AddedDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddedDeviceListItemBinding>inflateInternal(inflater, R.layout.added_device_list_item, null, false, component);
  }

  public static AddedDeviceListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddedDeviceListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from added_device_list_item. The cast is needed because
    // ViewDataBinding.bind returns the base binding type.
    return (AddedDeviceListItemBinding)bind(component, view, R.layout.added_device_list_item);
  }
}
