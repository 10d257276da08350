/*
 * Binds the create_name_fragment layout. It holds references to five of its views and a bindable
 * AddGroupingHandler. Its static inflate and bind overloads each end in a ViewDataBinding call
 * with that layout id. The handler is stored here but assigned through the abstract setHandler, so
 * reacting to a new handler is left to the subclass.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.ui.add_grouping.AddGroupingHandler;

public abstract class CreateNameFragmentBinding extends ViewDataBinding {
  /**
   * Read by getHandler and, in the subclass, by the text listener and the click callback; it may
   * be null, and both of those then do nothing.
   */
  @Bindable
  protected AddGroupingHandler mHandler;

  @NonNull
  public final TextView createNamePrompt;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView editInputPromapt;

  @NonNull
  public final LinearLayout editInputLayout;

  @NonNull
  public final Button confirmButton;

  /**
   * _localFieldCount goes to ViewDataBinding to size its observed-field tracking, and the subclass
   * passes 0; the views arrive already looked up and cast, in the parameter order the subclass
   * uses.
   */
  protected CreateNameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createNamePrompt, EditText editText, TextView editInputPromapt,
      LinearLayout editInputLayout, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createNamePrompt = createNamePrompt;
    this.editText = editText;
    this.editInputPromapt = editInputPromapt;
    this.editInputLayout = editInputLayout;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, so a component set through DataBindingUtil applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.create_name_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root is not attached and gets no layout params from a
    // container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.create_name_fragment, null, false, component);
  }

  public static CreateNameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateNameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CreateNameFragmentBinding)ViewDataBinding.bind(component, view, R.layout.create_name_fragment);
  }

  @Nullable
  public AddGroupingHandler getHandler() {
    return mHandler;
  }

  public abstract void setHandler(@Nullable AddGroupingHandler handler);
}
