/*
 * Abstract binding for a single video tile, with thirteen view references fixed at construction
 * and two bindable holders. Static inflate and bind helpers all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind for one_video_layout. Where no component
 * is given, they use DataBindingUtil's default component. The setters are abstract, so a subclass
 * decides what setting a holder does; this class only returns the fields.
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

import com.torrelia.grouping.uihelp.TwoVideoUiHelp;

/**
 * Binds one_video_layout, even though the class name does not follow the layout name.
 */
public abstract class OneVideoLayoutBinding extends ViewDataBinding {
  /**
   * The two variables are independent. Either may be null until its own setter runs, and the
   * getters return them as stored.
   */
  @androidx.databinding.Bindable
  protected TwoVideoUiHelp mUiHelper;

  /**
   * Read back through getDeviceStateHolder.
   */
  @androidx.databinding.Bindable
  protected a3.BindingHelper mViewModel;

  /**
   * Every view field below is final and assigned once in the constructor, so none can be replaced
   * after binding.
   */
  @androidx.annotation.NonNull
  public final LinearLayout controlLayout;

  @androidx.annotation.NonNull
  public final LinearLayout infoLayout;

  @androidx.annotation.NonNull
  public final ImageView cameraImage;

  @androidx.annotation.NonNull
  public final RelativeLayout errorLayout;

  @androidx.annotation.NonNull
  public final TextView nameText;

  @androidx.annotation.NonNull
  public final RelativeLayout offlineLayout;

  @androidx.annotation.NonNull
  public final RelativeLayout overlayLayout;

  @androidx.annotation.NonNull
  public final ProgressBar spinnerBar;

  @androidx.annotation.NonNull
  public final TextView statusText;

  @androidx.annotation.NonNull
  public final ProgressBar loadingBar;

  @androidx.annotation.NonNull
  public final ImageView muteImage;

  @androidx.annotation.NonNull
  public final ImageView snapshotImage;

  @androidx.annotation.NonNull
  public final LinearLayout videoContainer;

  /**
   * Parameter order differs from field order: nameText comes before loadingBar, and errorLayout
   * comes after snapshotImage. Many views share a type: three LinearLayouts, three ImageViews,
   * three RelativeLayouts, two TextViews and two ProgressBars. So a swapped argument compiles and
   * crosses fields unnoticed.
   */
  protected OneVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout controlLayout, LinearLayout infoLayout, ImageView cameraImage,
      TextView nameText, ProgressBar loadingBar, ImageView muteImage, RelativeLayout offlineLayout,
      LinearLayout videoContainer, ImageView snapshotImage, RelativeLayout errorLayout,
      TextView statusText, ProgressBar spinnerBar, RelativeLayout overlayLayout) {
    // The first three arguments go to ViewDataBinding, and the other thirteen are stored by name,
    // not by position.
    super(_bindingComponent, _root, _localFieldCount);
    this.controlLayout = controlLayout;
    this.infoLayout = infoLayout;
    this.cameraImage = cameraImage;
    this.errorLayout = errorLayout;
    this.nameText = nameText;
    this.offlineLayout = offlineLayout;
    this.overlayLayout = overlayLayout;
    this.spinnerBar = spinnerBar;
    this.statusText = statusText;
    this.loadingBar = loadingBar;
    this.muteImage = muteImage;
    this.snapshotImage = snapshotImage;
    this.videoContainer = videoContainer;
  }

  /**
   * Despite its name, this setter takes a TwoVideoUiHelp, the type of mUiHelper; which field it
   * writes is up to the subclass.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable TwoVideoUiHelp viewModel);

  /**
   * Returns mUiHelper, although the getter's name differs from the field's.
   */
  @androidx.annotation.Nullable
  public TwoVideoUiHelp getGroupUiHelper() {
    return mUiHelper;
  }

  /**
   * Takes the a3.BindingHelper type held in mViewModel.
   */
  public abstract void setBinding(@androidx.annotation.Nullable a3.BindingHelper binding);

  /**
   * Returns mViewModel as stored.
   */
  @androidx.annotation.Nullable
  public a3.BindingHelper getDeviceStateHolder() {
    return mViewModel;
  }

  /**
   * Passes to the two-argument overload with DataBindingUtil's default component.
   */
  @androidx.annotation.NonNull
  public static OneVideoLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses a null root and attachToRoot false.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument form, with the default component; root may be null.
   */
  @androidx.annotation.NonNull
  public static OneVideoLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static OneVideoLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // All inflate overloads resolve to one_video_layout.
    return (OneVideoLayoutBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.one_video_layout, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static OneVideoLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return (OneVideoLayoutBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.one_video_layout, null, false, component);
  }

  /**
   * Passes to the two-argument bind with DataBindingUtil's default component.
   */
  public static OneVideoLayoutBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OneVideoLayoutBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast holds only for a view inflated from one_video_layout.
    return (OneVideoLayoutBinding)ViewDataBinding.bind(component, view, com.torrelia.care.viewer.R.layout.one_video_layout);
  }
}
