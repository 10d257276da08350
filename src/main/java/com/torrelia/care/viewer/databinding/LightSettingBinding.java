/*
 * Exposes 34 views of the light_setting layout as public final fields, plus one bindable
 * GroupLiveVideoActivity1 value. Static factories inflate the layout or bind an existing view
 * tree. The constructor only stores the references it is handed, so which view fills which field
 * depends entirely on the argument order the caller uses. Factories without a component argument
 * pass DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or bind with the light_setting layout id.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public abstract class LightSettingBinding extends ViewDataBinding {
  /**
   * This field is typed as a plain View, like the other option areas, so anything beyond View
   * methods needs a cast.
   */
  @NonNull
  public final View lightAuto;

  /**
   * Each option View has a matching ImageView field whose name ends in Icon, for example
   * lightOpen3 and lightOpen3Icon.
   */
  @NonNull
  public final ImageView lightAutoIcon;

  @NonNull
  public final Button lightCancelButton;

  @NonNull
  public final View lightIr;

  @NonNull
  public final ImageView lightIrIcon;

  @NonNull
  public final View lightOpen1;

  @NonNull
  public final View lightOpen10;

  @NonNull
  public final ImageView lightOpen10Icon;

  @NonNull
  public final ImageView lightOpen1Icon;

  @NonNull
  public final View lightOpen3;

  @NonNull
  public final ImageView lightOpen3Icon;

  @NonNull
  public final View lightOpen6;

  @NonNull
  public final ImageView lightOpen6Icon;

  /**
   * This field is separate from ViewDataBinding.getRoot(). It holds the ConstraintLayout passed in
   * its slot, whereas _root is what the base class records as the binding root.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The thirteen TextView fields are held only as references; no binding logic touches them.
   */
  @NonNull
  public final TextView textView0;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Fields view through view6 are plain Views with no typed behaviour.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final View view6;

  /**
   * Only getActivity reads this value back; storing it alone changes no view.
   */
  @Bindable
  protected GroupLiveVideoActivity1 mActivity;

  /**
   * Parameters come in lexicographic field order, so textView10 precedes textView2. Swapping two
   * arguments of the same type still compiles but wires the wrong view to the field.
   */
  protected LightSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View lightAuto, ImageView lightAutoIcon, Button lightCancelButton, View lightIr,
      ImageView lightIrIcon, View lightOpen1, View lightOpen10, ImageView lightOpen10Icon,
      ImageView lightOpen1Icon, View lightOpen3, ImageView lightOpen3Icon, View lightOpen6,
      ImageView lightOpen6Icon, ConstraintLayout root, TextView textView0, TextView textView1,
      TextView textView10, TextView textView11, TextView textView12, TextView textView2,
      TextView textView3, TextView textView4, TextView textView5, TextView textView6,
      TextView textView7, TextView textView8, TextView textView9, View view, View view1, View view2,
      View view3, View view4, View view5, View view6) {
    // _localFieldCount tells the base class how many observable fields it tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.lightAuto = lightAuto;
    this.lightAutoIcon = lightAutoIcon;
    this.lightCancelButton = lightCancelButton;
    this.lightIr = lightIr;
    this.lightIrIcon = lightIrIcon;
    this.lightOpen1 = lightOpen1;
    this.lightOpen10 = lightOpen10;
    this.lightOpen10Icon = lightOpen10Icon;
    this.lightOpen1Icon = lightOpen1Icon;
    this.lightOpen3 = lightOpen3;
    this.lightOpen3Icon = lightOpen3Icon;
    this.lightOpen6 = lightOpen6;
    this.lightOpen6Icon = lightOpen6Icon;
    this.root = root;
    this.textView0 = textView0;
    this.textView1 = textView1;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.view6 = view6;
  }

  /**
   * This setter is abstract, so the concrete binding decides whether a new activity triggers any
   * rebind.
   */
  public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);

  @Nullable
  public GroupLiveVideoActivity1 getActivity() {
    return mActivity;
  }

  @NonNull
  public static LightSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component so the four-argument path handles both the attached and
    // detached cases.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is returned unattached and root only supplies
    // layout parameters.
    return ViewDataBinding.<LightSettingBinding>inflateInternal(inflater, R.layout.light_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LightSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LightSettingBinding>inflateInternal(inflater, R.layout.light_setting, null, false, component);
  }

  public static LightSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LightSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for the given view tree.
    return (LightSettingBinding)bind(component, view, R.layout.light_setting);
  }
}
