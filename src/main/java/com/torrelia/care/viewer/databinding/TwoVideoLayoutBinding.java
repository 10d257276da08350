/*
 * Holds typed handles to the thirteen views of the two-video tile layout and two bindable
 * variables: a BindingHelper for the video state and a TwoVideoUiHelp for item actions. A concrete
 * subclass receives the mapped views through the constructor and implements the two setters, which
 * write the protected fields that the getters return. The static inflate overloads all reach
 * inflateInternal with the two_video_layout id, and bind wraps a view already inflated from it.
 * The overloads without a component use DataBindingUtil's default.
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

import androidx.databinding.ViewDataBinding;

import a3.BindingHelper;
import com.torrelia.care.viewer.R;
import com.torrelia.grouping.uihelp.TwoVideoUiHelp;

public abstract class TwoVideoLayoutBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final ImageView closeIcon;

  @androidx.annotation.NonNull
  public final RelativeLayout bottomLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout centerLayout;

  @androidx.annotation.NonNull
  public final ImageView iconView;

  @androidx.annotation.NonNull
  public final RelativeLayout leftLayout;

  @androidx.annotation.NonNull
  public final ProgressBar loadingBar;

  @androidx.annotation.NonNull
  public final ProgressBar progressBar;

  @androidx.annotation.NonNull
  public final LinearLayout rightLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout rootLayout;

  @androidx.annotation.NonNull
  public final ImageView signalIcon;

  @androidx.annotation.NonNull
  public final TextView statusText;

  @androidx.annotation.NonNull
  public final LinearLayout topLayout;

  @androidx.annotation.NonNull
  public final TextView titleView;

  /**
   * Read through getVideoState; stays null until a subclass's setVideoState assigns it.
   */
  @androidx.databinding.Bindable
  protected BindingHelper mVideoState;

  /**
   * Read through getItemHelper; stays null until a subclass's setItemHelper assigns it.
   */
  @androidx.databinding.Bindable
  protected TwoVideoUiHelp itemHelper;

  /**
   * The parameters run in a different order from the field declarations, starting with topLayout
   * and ending with rootLayout. A subclass must pass views in this parameter order: a view of the
   * same type in the wrong slot still compiles but lands in the wrong field.
   */
  protected TwoVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topLayout, RelativeLayout bottomLayout, ImageView closeIcon, TextView titleView,
      ProgressBar progressBar, ImageView iconView, RelativeLayout leftLayout, LinearLayout rightLayout,
      ImageView signalIcon, RelativeLayout centerLayout, TextView statusText, ProgressBar loadingBar,
      RelativeLayout rootLayout) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve for the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.closeIcon = closeIcon;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.iconView = iconView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.signalIcon = signalIcon;
    this.centerLayout = centerLayout;
    this.statusText = statusText;
    this.loadingBar = loadingBar;
    this.rootLayout = rootLayout;
  }

  /**
   * Abstract; the subclass decides how a new helper updates the views.
   */
  public abstract void setVideoState(@androidx.annotation.Nullable BindingHelper videoState);

  @androidx.annotation.Nullable
  public BindingHelper getVideoState() {
    return mVideoState;
  }

  /**
   * Abstract; the subclass decides how a new item helper is used.
   */
  public abstract void setItemHelper(@androidx.annotation.Nullable TwoVideoUiHelp itemHelper);

  @androidx.annotation.Nullable
  public TwoVideoUiHelp getItemHelper() {
    return itemHelper;
  }

  @androidx.annotation.NonNull
  public static TwoVideoLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root view itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static TwoVideoLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tile is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static TwoVideoLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Deprecated component form; the non-deprecated overloads forward here with the default
    // component.
    return ViewDataBinding.inflateInternal(inflater, R.layout.two_video_layout, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static TwoVideoLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.two_video_layout, null, false, component);
  }

  public static TwoVideoLayoutBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TwoVideoLayoutBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Looks up the binding for view under the two_video_layout id and casts it to this type.
    return (TwoVideoLayoutBinding)ViewDataBinding.bind(component, view, R.layout.two_video_layout);
  }
}
