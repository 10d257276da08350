/*
 * Abstract binding for the weak alarm message layout: it exposes the message type icon and text,
 * the message info text, the root ConstraintLayout and the close button. It holds a bound
 * GroupLiveVideoActivity1 and offers static bind and inflate entry points for weak_alarm_main. The
 * subclass implements setActivity.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public abstract class WeakAlarmMainBinding extends ViewDataBinding {
  /**
   * Stored by the subclass's setActivity; getActivity returns it as stored.
   */
  @Bindable
  protected GroupLiveVideoActivity1 mActivity;
  @NonNull
  public final TextView messageInfoText;
  @NonNull
  public final ImageView messageTypeIcon;
  @NonNull
  public final TextView messageTypeText;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ImageButton weakCloseButton;

  /**
   * Stores the five views the subclass takes from its slots; rootLayout is the layout's own root
   * view.
   */
  protected WeakAlarmMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageInfoText, ImageView messageTypeIcon, TextView messageTypeText,
      ConstraintLayout rootLayout, ImageButton weakCloseButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageInfoText = messageInfoText;
    this.messageTypeIcon = messageTypeIcon;
    this.messageTypeText = messageTypeText;
    this.rootLayout = rootLayout;
    this.weakCloseButton = weakCloseButton;
  }

  /**
   * Binds an already inflated weak_alarm_main root with the default component; any other view
   * makes the cast fail.
   */
  public static WeakAlarmMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WeakAlarmMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (WeakAlarmMainBinding)ViewDataBinding.bind(component, view, R.layout.weak_alarm_main);
  }

  @NonNull
  public static WeakAlarmMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeakAlarmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeakAlarmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WeakAlarmMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.weak_alarm_main, null, false, component);
  }

  @Deprecated
  @NonNull
  public static WeakAlarmMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WeakAlarmMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.weak_alarm_main, root, attachToRoot, component);
  }

  public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);

  @Nullable
  public GroupLiveVideoActivity1 getActivity() {
    return mActivity;
  }
}
