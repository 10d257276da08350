/*
 * Abstract data-binding base for propmt_dialog_layout. It holds final references to thirteen
 * views: an icon, title and message texts, confirm and cancel texts, their left and right areas
 * and the button container, a content container, two dividers, a progress bar and an input field.
 * It holds two bindable variables, a DialogCallback and a DialogContentBean, whose setters a
 * subclass supplies. Its static factories either inflate the layout or bind an existing view,
 * using the default component when none is given.
 */
package com.torrelia.framwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.DialogContentBean;

import listeners.DialogCallback;

public abstract class PromptDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText inputText;

  /**
   * Null until a subclass's setListener stores it; getListener returns it as is.
   */
  @Bindable
  protected DialogCallback mListener;

  /**
   * Null until setDialogContent runs in a subclass; getDialogContent returns it unchanged.
   */
  @Bindable
  protected DialogContentBean mDialogContent;

  /**
   * The fields are assigned in the order the subclass passes them from its mapped views. Swapping
   * two arguments of the same type, such as the RelativeLayouts or TextViews, still compiles but
   * wires the wrong views.
   */
  protected PromptDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RelativeLayout leftLayout, RelativeLayout rightLayout, TextView titleText,
      TextView messageText, TextView confirmText, TextView cancelText,
      RelativeLayout buttonLayout, RelativeLayout contentLayout, View divider1, View divider2,
      ProgressBar progressBar, EditText inputText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.progressBar = progressBar;
    this.inputText = inputText;
  }

  public abstract void setListener(@Nullable DialogCallback listener);

  @Nullable
  public DialogCallback getListener() {
    return mListener;
  }

  public abstract void setDialogContent(@Nullable DialogContentBean dialogContent);

  @Nullable
  public DialogContentBean getDialogContent() {
    return mDialogContent;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The resource name must match the layout file exactly as spelled here, propmt_dialog_layout;
    // renaming only one side breaks inflation.
    return ViewDataBinding.<PromptDialogLayoutBinding>inflateInternal(inflater, R.layout.propmt_dialog_layout, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument overload with no root and no attaching.
   */
  @NonNull
  @Deprecated
  public static PromptDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PromptDialogLayoutBinding>inflateInternal(inflater, R.layout.propmt_dialog_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from propmt_dialog_layout instead of inflating a new one.
   */
  public static PromptDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromptDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up with the given component and casts it to this type.
    return (PromptDialogLayoutBinding)bind(component, view, R.layout.propmt_dialog_layout);
  }
}
