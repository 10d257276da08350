/*
 * Exposes the delete_group_prompt layout as a typed binding: five views held as final fields,
 * namely title, message, divider and two text actions, plus a bindable DeviceListFragment. The
 * static inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id, taking the default component when none is passed.
 * Storing the fragment is left to a subclass through setFragment.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.main.DeviceListFragment;

public abstract class DeleteGroupPromptBinding extends ViewDataBinding {
  /**
   * Null until setFragment runs; getFragment returns whatever was last stored, including null.
   */
  @androidx.databinding.Bindable
  protected DeviceListFragment fragment;

  @androidx.annotation.NonNull
  public final TextView cancelText;

  @androidx.annotation.NonNull
  public final TextView confirmText;

  @androidx.annotation.NonNull
  public final View divider;

  @androidx.annotation.NonNull
  public final TextView messageText;

  @androidx.annotation.NonNull
  public final TextView titleText;

  /**
   * The parameter order puts messageText before divider, unlike the field order; the fields are
   * assigned by name, so a subclass must pass the views in parameter order.
   */
  protected DeleteGroupPromptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelText, TextView confirmText, TextView messageText, View divider,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.divider = divider;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  /**
   * Abstract so a concrete binding decides whether storing the fragment also marks the binding
   * dirty and triggers a rebind.
   */
  public abstract void setFragment(@androidx.annotation.Nullable DeviceListFragment fragment);

  @androidx.annotation.Nullable
  public DeviceListFragment getFragment() {
    return fragment;
  }

  /**
   * Uses no parent: it defers to the overload taking a component, which inflates with a null root
   * and attachToRoot false.
   */
  @androidx.annotation.NonNull
  public static DeleteGroupPromptBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; with a null root the view
   * comes back unattached.
   */
  @androidx.annotation.NonNull
  public static DeleteGroupPromptBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static DeleteGroupPromptBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (DeleteGroupPromptBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.delete_group_prompt, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null root and attachToRoot false, so the returned view
   * is always detached.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static DeleteGroupPromptBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (DeleteGroupPromptBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.delete_group_prompt, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes the view came from
   * delete_group_prompt.
   */
  public static DeleteGroupPromptBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeleteGroupPromptBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (DeleteGroupPromptBinding)ViewDataBinding.bind(component, view, com.torrelia.care.viewer.R.layout.delete_group_prompt);
  }
}
