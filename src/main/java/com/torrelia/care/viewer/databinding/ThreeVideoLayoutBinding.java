/*
 * Gives typed access to the views of the three_video_layout layout. These are four linear and two
 * relative containers, three images, two texts and two progress bars, plus two bindable variables:
 * a TwoVideoUiHelp view model and a BindingHelper. inflate creates the views and the binding
 * together, while bind attaches a binding to views already inflated from that layout; both reach
 * ViewDataBinding with the three_video_layout id. Data enters only through the abstract setters,
 * and each getter returns the matching protected field.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.uihelp.TwoVideoUiHelp;

import a3.BindingHelper;

public abstract class ThreeVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ProgressBar firstProgress;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ProgressBar secondProgress;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  /**
   * Accepts a TwoVideoUiHelp. getViewModel returns it as stored, or null before any assignment.
   */
  @Bindable
  protected TwoVideoUiHelp viewModel;

  /**
   * Holds the BindingHelper given to setBinding, and starts as null like the view model.
   */
  @Bindable
  protected BindingHelper binding;

  /**
   * Thirteen view arguments are assigned by position to the final fields. The three images, the
   * two texts and the two progress bars each share a type, so the compiler cannot catch a mix-up
   * in their order.
   */
  protected ThreeVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstLayout, LinearLayout secondLayout, ImageView firstImage, TextView firstText,
      ProgressBar firstProgress, ImageView secondImage, LinearLayout thirdLayout,
      LinearLayout fourthLayout, ImageView thirdImage, RelativeLayout firstRelativeLayout,
      TextView secondText, ProgressBar secondProgress, RelativeLayout secondRelativeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstImage = firstImage;
    this.firstText = firstText;
    this.firstProgress = firstProgress;
    this.secondImage = secondImage;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.thirdImage = thirdImage;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondText = secondText;
    this.secondProgress = secondProgress;
    this.secondRelativeLayout = secondRelativeLayout;
  }

  public abstract void setViewModel(@Nullable TwoVideoUiHelp viewModel);

  @Nullable
  public TwoVideoUiHelp getViewModel() {
    return viewModel;
  }

  public abstract void setBinding(@Nullable BindingHelper binding);

  @Nullable
  public BindingHelper getBinding() {
    return binding;
  }

  @NonNull
  public static ThreeVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with DataBindingUtil's default component and no parent, giving a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ThreeVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ThreeVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates three_video_layout under root when attachToRoot is true. With root
    // null, the layout params declared on the root element are not applied.
    return ViewDataBinding.<ThreeVideoLayoutBinding>inflateInternal(inflater, R.layout.three_video_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ThreeVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Reached by the single-argument inflate. It always passes a null parent and false, so the
    // caller must add the returned root to a container itself.
    return ViewDataBinding.<ThreeVideoLayoutBinding>inflateInternal(inflater, R.layout.three_video_layout, null, false, component);
  }

  public static ThreeVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThreeVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding that bind returns. Pass the root view of a
    // three_video_layout inflation.
    return (ThreeVideoLayoutBinding)bind(component, view, R.layout.three_video_layout);
  }
}
