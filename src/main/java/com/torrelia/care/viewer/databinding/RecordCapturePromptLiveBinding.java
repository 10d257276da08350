/*
 * Declares the typed holder for the record_or_capture_prompt_live_layout layout: close, look and
 * share LinearLayouts, a label TextView, and a bindable GroupLiveVideoActivity1. The inflate
 * overloads and bind overloads all route to ViewDataBinding with that single layout id. The
 * overloads without a component use DataBindingUtil's default one. Subclasses implement
 * setActivity to fill the protected field that getActivity reads back.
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
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public abstract class RecordCapturePromptLiveBinding extends ViewDataBinding {
  /**
   * Protected so a subclass's setActivity can write it. getActivity returns whatever was last
   * stored, or null before any call.
   */
  @Bindable
  protected GroupLiveVideoActivity1 activity;

  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout lookButton;

  @NonNull
  public final LinearLayout shareButton;

  /**
   * The four views arrive already resolved from the layout. The constructor only stores them in
   * the public final fields.
   */
  protected RecordCapturePromptLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout closeButton, TextView labelText, LinearLayout lookButton, LinearLayout shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.labelText = labelText;
    this.lookButton = lookButton;
    this.shareButton = shareButton;
  }

  public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);

  @Nullable
  public GroupLiveVideoActivity1 getActivity() {
    return activity;
  }

  @NonNull
  public static RecordCapturePromptLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecordCapturePromptLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordCapturePromptLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.record_or_capture_prompt_live_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecordCapturePromptLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.record_or_capture_prompt_live_layout, null, false, component);
  }

  public static RecordCapturePromptLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecordCapturePromptLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that was already inflated, choosing the binding class by this layout id
    // before the cast.
    return (RecordCapturePromptLiveBinding)bind(component, view, R.layout.record_or_capture_prompt_live_layout);
  }
}
