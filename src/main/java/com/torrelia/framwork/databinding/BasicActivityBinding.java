/*
 * Abstract data-binding base for the basic_activity layout. It exposes final references to the
 * back area, the title text, the content frame and the right and other areas. It holds two
 * bindable variables, a TitleStatus and a TitleListener, whose setters are left to the concrete
 * subclass. Its static factories create a binding either by inflating the layout or by binding an
 * existing view. They all resolve to inflateInternal or bind with R.layout.basic_activity, using
 * the default binding component when none is given.
 */
package com.torrelia.framwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.TitleStatus;

import listeners.TitleListener;

public abstract class BasicActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backLayout;

  /**
   * Written by the subclass's setTitleStatus; null until that is called.
   */
  @Bindable
  protected TitleStatus mTitleStatus;

  /**
   * Written by the subclass's setHandler; null until set, and the getter returns it as is.
   */
  @Bindable
  protected TitleListener mHandler;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final RelativeLayout otherLayout;

  /**
   * The subclass passes views taken from its mapped array; the order of the arguments must match
   * the view each field expects.
   */
  protected BasicActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backLayout, TextView titleText, FrameLayout contentLayout,
      RelativeLayout rightLayout, RelativeLayout otherLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backLayout = backLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.rightLayout = rightLayout;
    this.otherLayout = otherLayout;
  }

  public abstract void setTitleStatus(@Nullable TitleStatus titleStatus);

  @Nullable
  public TitleStatus getTitleStatus() {
    return mTitleStatus;
  }

  public abstract void setHandler(@Nullable TitleListener handler);

  @Nullable
  public TitleListener getHandler() {
    return mHandler;
  }

  /**
   * Inflates with no parent and no attaching, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  public static BasicActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BasicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overloads take an explicit component in place of the default one that the other
   * overloads supply.
   */
  @NonNull
  @Deprecated
  public static BasicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; either way root supplies the
    // layout params.
    return ViewDataBinding.<BasicActivityBinding>inflateInternal(inflater, R.layout.basic_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BasicActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BasicActivityBinding>inflateInternal(inflater, R.layout.basic_activity, null, false, component);
  }

  /**
   * Binds an already inflated view instead of inflating; the view must come from basic_activity
   * for the cast to hold.
   */
  public static BasicActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BasicActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (BasicActivityBinding)bind(component, view, R.layout.basic_activity);
  }
}
