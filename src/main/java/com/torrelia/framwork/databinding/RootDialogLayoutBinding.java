/*
 * Declares the views and the PromptDialogConfig variable for the root_dialog_layout layout, plus
 * static factories for it. Each inflate overload without a component fills in DataBindingUtil's
 * default component, and the component variants pass the layout id to inflateInternal. bind does
 * the same for a view that is already inflated. Storing the config and rebinding are left to the
 * subclass's setPresenter.
 */
package com.torrelia.framwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.framwork.PromptDialogConfig;
import com.torrelia.framwork.R;

public abstract class RootDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @Bindable
  protected PromptDialogConfig presenter;

  protected RootDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, TextView confirmButton, View divider, TextView titleText,
      TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.divider = divider;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  public abstract void setPresenter(@Nullable PromptDialogConfig presenter);

  @Nullable
  public PromptDialogConfig getPresenter() {
    return presenter;
  }

  @NonNull
  public static RootDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RootDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RootDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RootDialogLayoutBinding>inflateInternal(inflater, R.layout.root_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RootDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RootDialogLayoutBinding>inflateInternal(inflater, R.layout.root_dialog_layout, null, false, component);
  }

  public static RootDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RootDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from root_dialog_layout.
    return (RootDialogLayoutBinding)bind(component, view, R.layout.root_dialog_layout);
  }
}
