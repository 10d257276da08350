/*
 * Typed holder for a device list row: it exposes the row's views, four included group-image
 * bindings and two bindable variables, a VideoStateBean and a DeviceListFragment. Callers create
 * it through the static inflate or bind methods and then set the variables. The setters are
 * abstract, so the concrete binding decides which views refresh, while the getters return whatever
 * value was last stored.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.DeviceListFragment;
import com.torrelia.framwork.view.RoundRectLayout;
import com.torrelia.grouping.data.bean.VideoStateBean;

public abstract class DeviceListItemBinding extends ViewDataBinding {
  /**
   * These four are included layout bindings rather than views; each has its own views, and the
   * concrete binding feeds one video status into each.
   */
  @NonNull
  public final AddedGroupImage1LayoutBinding group1Image;

  @NonNull
  public final AddedGroupImage2Binding group2Image;

  @NonNull
  public final AddedGroupImage3Binding group3Image;

  @NonNull
  public final AddedGroupImage4Binding group4Image;

  @NonNull
  public final TextView divider1;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundRectLayout roundRectLayout;

  @NonNull
  public final RelativeLayout itemTitleLayout;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ImageView moreImage;

  /**
   * Written only by setVideoState in the implementation. It stays null until the first call, and
   * getVideoState returns it unchanged.
   */
  @Bindable
  protected VideoStateBean mVideoState;

  /**
   * The implementation reads this when the row or its more icon is clicked, not when views are
   * bound.
   */
  @Bindable
  protected DeviceListFragment mFragment;

  protected DeviceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddedGroupImage1LayoutBinding group1Image, AddedGroupImage2Binding group2Image,
      AddedGroupImage3Binding group3Image, AddedGroupImage4Binding group4Image,
      TextView divider1, TextView divider, ConstraintLayout rootLayout, TextView titleText,
      ImageView iconImage, RoundRectLayout roundRectLayout, RelativeLayout itemTitleLayout,
      View line1, View line2, ImageView moreImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group1Image = group1Image;
    this.group2Image = group2Image;
    this.group3Image = group3Image;
    this.group4Image = group4Image;
    this.divider1 = divider1;
    this.divider = divider;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.roundRectLayout = roundRectLayout;
    this.itemTitleLayout = itemTitleLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.moreImage = moreImage;
  }

  /**
   * Implementations store the value and schedule a rebind. Null is accepted and leaves the row
   * with a null title and null statuses.
   */
  public abstract void setVideoState(@Nullable VideoStateBean videoState);

  @Nullable
  public VideoStateBean getVideoState() {
    return mVideoState;
  }

  /**
   * Implementations store the fragment. Null is allowed, and clicks then do nothing.
   */
  public abstract void setFragment(@Nullable DeviceListFragment fragment);

  @Nullable
  public DeviceListFragment getFragment() {
    return mFragment;
  }

  /**
   * Inflates device_list_item_layout with no parent; the parent overload instead resolves the
   * root's layout params against the list container.
   */
  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.device_list_item_layout, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.device_list_item_layout, null, false, component);
  }

  /**
   * Attaches to an already inflated row root instead of inflating a new one; the cast in the
   * overload below depends on this layout id.
   */
  public static DeviceListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeviceListItemBinding)ViewDataBinding.bind(component, view, R.layout.device_list_item_layout);
  }
}
