/*
 * Abstract binding for layout_action_bar that exposes five views as final fields: the bar
 * container, the back area with its icon, the title text and the right-hand text. The inflate
 * overloads inflate the layout through ViewDataBinding.inflateInternal. bind wraps a view that has
 * already been inflated and goes through ViewDataBinding.bind, which picks the concrete binding
 * from the layout id and the view's tag. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.hm.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hm.base.R;

public abstract class LayoutActionBarBinding extends ViewDataBinding {

  @NonNull
  public final ImageView barIvBack;

  @NonNull
  public final RelativeLayout barLayout;

  @NonNull
  public final LinearLayout barLayoutBack;

  @NonNull
  public final TextView barTvRight;

  @NonNull
  public final TextView barTvTitle;

  /**
   * The subclass supplies the views it found by id. _localFieldCount is the number of observed
   * fields the subclass tracks, and LayoutActionBarBindingImpl passes 0.
   */
  protected LayoutActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barIvBack, RelativeLayout barLayout, LinearLayout barLayoutBack, TextView barTvRight,
      TextView barTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barIvBack = barIvBack;
    this.barLayout = barLayout;
    this.barLayoutBack = barLayoutBack;
    this.barTvRight = barTvRight;
    this.barTvTitle = barTvTitle;
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutActionBarBinding>inflateInternal(inflater, R.layout.layout_action_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutActionBarBinding>inflateInternal(inflater, R.layout.layout_action_bar, null, false, component);
  }

  public static LayoutActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutActionBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper building a LayoutActionBarBinding for this layout. A view
    // without the expected root tag makes DataBinderMapperImpl throw.
    return (LayoutActionBarBinding)ViewDataBinding.bind(component, view, R.layout.layout_action_bar);
  }
}
