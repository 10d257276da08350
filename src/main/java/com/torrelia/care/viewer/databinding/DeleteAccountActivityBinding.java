/*
 * Exposes the delete_account_activity layout as a typed binding: two buttons held as final fields
 * plus a bindable DeleteAccountActivity reference. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and the default
 * component is filled in when the caller gives none. Storing the activity is left to a subclass
 * through setActivity.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.user.DeleteAccountActivity;

public abstract class DeleteAccountActivityBinding extends ViewDataBinding {
  /**
   * Stays null until setActivity runs; the subclass in this package reads it each time a button is
   * clicked, not at bind time.
   */
  @androidx.databinding.Bindable
  protected DeleteAccountActivity activity;

  @androidx.annotation.NonNull
  public final Button cancelButton;

  @androidx.annotation.NonNull
  public final Button confirmButton;

  /**
   * The buttons arrive already located by the subclass and are fixed for the binding's lifetime;
   * _localFieldCount is passed straight through to ViewDataBinding.
   */
  protected DeleteAccountActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  /**
   * Abstract so the concrete binding can record the change in its dirty flags and request a rebind
   * after storing the value.
   */
  public abstract void setActivity(@androidx.annotation.Nullable DeleteAccountActivity activity);

  @androidx.annotation.Nullable
  public DeleteAccountActivity getActivity() {
    return activity;
  }

  /**
   * Uses no parent view: it defers to the overload taking a component, which inflates with a null
   * root and attachToRoot false.
   */
  @androidx.annotation.NonNull
  public static DeleteAccountActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; with a null root the view is
   * returned unattached.
   */
  @androidx.annotation.NonNull
  public static DeleteAccountActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static DeleteAccountActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return (DeleteAccountActivityBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.delete_account_activity, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null root and attachToRoot false, so the returned view
   * is always detached.
   */
  @Deprecated
  @androidx.annotation.NonNull
  public static DeleteAccountActivityBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (DeleteAccountActivityBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.delete_account_activity, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes the view came from
   * delete_account_activity.
   */
  public static DeleteAccountActivityBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeleteAccountActivityBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    return (DeleteAccountActivityBinding)ViewDataBinding.bind(component, view, com.torrelia.care.viewer.R.layout.delete_account_activity);
  }
}
