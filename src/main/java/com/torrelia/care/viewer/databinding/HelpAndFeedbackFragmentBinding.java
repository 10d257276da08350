/*
 * Abstract binding for the help and feedback screen: it exposes a divider view and two item rows,
 * holds the bound fragment, and offers static bind and inflate entry points for
 * help_and_feedback_fragment. The subclass implements setFeedback and sends clicks on both rows to
 * that fragment.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.feedback.fragment.HelpAndFeedbackFragment;

public abstract class HelpAndFeedbackFragmentBinding extends ViewDataBinding {
  /**
   * Set through setFeedback; the subclass reads it when a click arrives.
   */
  @Bindable
  protected HelpAndFeedbackFragment mFeedback;
  @NonNull
  public final View line1View;
  @NonNull
  public final RelativeLayout firstItemLayout;
  @NonNull
  public final RelativeLayout secondItemLayout;

  /**
   * The subclass picks the views out of its mapped slots; here they are only stored.
   */
  protected HelpAndFeedbackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line1View, RelativeLayout firstItemLayout, RelativeLayout secondItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line1View = line1View;
    this.firstItemLayout = firstItemLayout;
    this.secondItemLayout = secondItemLayout;
  }

  /**
   * Binds an already inflated view with the default component; the view must be the root of
   * help_and_feedback_fragment or the cast fails.
   */
  public static HelpAndFeedbackFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpAndFeedbackFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (HelpAndFeedbackFragmentBinding)ViewDataBinding.bind(component, view, R.layout.help_and_feedback_fragment);
  }

  @NonNull
  public static HelpAndFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not applied until the caller
    // attaches the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpAndFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpAndFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (HelpAndFeedbackFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.help_and_feedback_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static HelpAndFeedbackFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (HelpAndFeedbackFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.help_and_feedback_fragment, root, attachToRoot, component);
  }

  /**
   * The subclass marks the change, notifies under id 38 and requests a rebind.
   */
  public abstract void setFeedback(@Nullable HelpAndFeedbackFragment feedback);

  @Nullable
  public HelpAndFeedbackFragment getFeedback() {
    return mFeedback;
  }
}
