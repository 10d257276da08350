/*
 * Typed access to the views of the activity_added_device_layout layout, built on the androidx data
 * binding library. Each static inflate or bind entry point hands that layout resource id to
 * ViewDataBinding. ViewDataBinding creates or walks the view tree and returns the concrete
 * subclass for the layout. That subclass passes the located views into the constructor here, which
 * stores each one in a final field. The class declares no variables or setters, so it exposes
 * views only and keeps no bound state of its own.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.view.UnderlineTextView;
import com.torrelia.care.viewer.R;

/**
 * Abstract, so instances come only from the static factories below, which return the
 * implementation ViewDataBinding creates for this layout id.
 */
public abstract class ActivityAddedDeviceBinding extends ViewDataBinding {
  /**
   * Every field is final and marked non-null: each is set once in the constructor and never
   * reassigned, so callers may keep references to them.
   */
  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final AppCompatTextView backText;

  @NonNull
  public final RelativeLayout saveLayout;

  @NonNull
  public final AppCompatTextView saveText;

  @NonNull
  public final UnderlineTextView linkText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final ConstraintLayout wifiLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final AppCompatTextView nextText;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final ConstraintLayout passwordLayout;

  @NonNull
  public final AppCompatTextView passwordHintText;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final SwitchCompat powerSwitch;

  @NonNull
  public final LinearLayoutCompat optionsLayout;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final AppCompatTextView title1Text;

  @NonNull
  public final AppCompatTextView title2Text;

  @NonNull
  public final AppCompatTextView title3Text;

  @NonNull
  public final AppCompatTextView title4Text;

  @NonNull
  public final ImageView icon2Image;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final AppCompatImageView helpIcon;

  @NonNull
  public final AppCompatButton connectButton;

  @NonNull
  public final AppCompatTextView label1Text;

  @NonNull
  public final AppCompatTextView label2Text;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final AppCompatTextView tipAction;

  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * _localFieldCount goes to ViewDataBinding, where it sizes the table of observed fields. The
   * view arguments must arrive in exactly this order, because each is assigned to the field in the
   * same position. Swapping two arguments of the same type would still compile but would wire up
   * the wrong view.
   */
  protected ActivityAddedDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout backLayout, AppCompatTextView backText, RelativeLayout saveLayout,
      AppCompatTextView saveText, UnderlineTextView linkText, ImageView arrowImage,
      LinearLayout contentLayout, TextView hintText, ConstraintLayout nameLayout,
      ConstraintLayout wifiLayout, View divider1, AppCompatTextView nextText,
      AppCompatButton submitButton, View divider2, View divider3, View divider4,
      ConstraintLayout passwordLayout, AppCompatTextView passwordHintText,
      RelativeLayout switchLayout, SwitchCompat powerSwitch, LinearLayoutCompat optionsLayout,
      RadioButton radioButton, AppCompatTextView title1Text, AppCompatTextView title2Text,
      AppCompatTextView title3Text, AppCompatTextView title4Text, ImageView icon2Image,
      LinearLayout bottomLayout, TextView bottomText, AppCompatImageView helpIcon,
      AppCompatButton connectButton, AppCompatTextView label1Text, AppCompatTextView label2Text,
      TextView tipText, AppCompatTextView tipAction, AppCompatButton cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.backText = backText;
    this.saveLayout = saveLayout;
    this.saveText = saveText;
    this.linkText = linkText;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.hintText = hintText;
    this.nameLayout = nameLayout;
    this.wifiLayout = wifiLayout;
    this.divider1 = divider1;
    this.nextText = nextText;
    this.submitButton = submitButton;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.passwordLayout = passwordLayout;
    this.passwordHintText = passwordHintText;
    this.switchLayout = switchLayout;
    this.powerSwitch = powerSwitch;
    this.optionsLayout = optionsLayout;
    this.radioButton = radioButton;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.title3Text = title3Text;
    this.title4Text = title4Text;
    this.icon2Image = icon2Image;
    this.bottomLayout = bottomLayout;
    this.bottomText = bottomText;
    this.helpIcon = helpIcon;
    this.connectButton = connectButton;
    this.label1Text = label1Text;
    this.label2Text = label2Text;
    this.tipText = tipText;
    this.tipAction = tipAction;
    this.cancelButton = cancelButton;
  }

  /**
   * Inflates with the default component and no parent, and leaves the result unattached, so the
   * caller adds getRoot() to a container itself.
   */
  @NonNull
  public static ActivityAddedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing the parent lets LayoutInflater resolve the root's layout params against it, while
   * attachToParent false leaves adding the view to the caller.
   */
  @NonNull
  public static ActivityAddedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next method. The layout id is fixed to
   * activity_added_device_layout, and component may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityAddedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_added_device_layout, parent, attachToParent, component);
  }

  /**
   * Same as the method above, with parent null and attachToParent false.
   */
  @Deprecated
  @NonNull
  public static ActivityAddedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_added_device_layout, null, false, component);
  }

  /**
   * Wraps a view that was already inflated instead of inflating a new one; the view is expected to
   * be the root of activity_added_device_layout.
   */
  public static ActivityAddedDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddedDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind having produced the binding registered for this
    // layout id.
    return (ActivityAddedDeviceBinding)ViewDataBinding.bind(component, view, R.layout.activity_added_device_layout);
  }
}
