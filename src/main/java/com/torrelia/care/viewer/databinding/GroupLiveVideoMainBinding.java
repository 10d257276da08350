package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.ui.GroupingViewModel;

/**
 * Abstract base for the group_live_video_main layout. A concrete subclass implements the setters
 * and writes the bound values into these views. Each view field is final and set once in the
 * constructor, so it keeps the same view for the life of the binding.
 */
public abstract class GroupLiveVideoMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ImageButton firstButton;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final SwitchCompat switchControl;

  @NonNull
  public final View secondDivider;

  /**
   * Fields typed as other bindings wrap included sub-layouts. Reach their views through the nested
   * binding, not through this one.
   */
  @NonNull
  public final FourVideoBinding optionPanel;

  @NonNull
  public final RelativeLayout fourthLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final RelativeLayout fifthLayout;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final ToolbarBinding toolbarPanel;

  @NonNull
  public final ControlBinding controlPanel;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final View sixthDivider;

  @NonNull
  public final ImageButton secondButton;

  @NonNull
  public final GridBinding gridPanel;

  @NonNull
  public final ListBinding listPanel;

  @NonNull
  public final StatusBinding statusPanel;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ImageButton thirdButton;

  @NonNull
  public final InfoBinding infoPanel;

  @NonNull
  public final LinearLayout sixthLayout;

  @NonNull
  public final OverlayBinding overlayPanel;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final RelativeLayout seventhLayout;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final ThreeVideoLayoutBinding threeVideoPanel;

  @NonNull
  public final RelativeLayout eighthLayout;

  @NonNull
  public final SingleVideoBinding singleVideoPanel;

  @NonNull
  public final RelativeLayout ninthLayout;

  @NonNull
  public final MultiVideoBinding multiVideoPanel;

  /**
   * These bindable variables stay null until their setters run. The getters only return the last
   * value passed in.
   */
  @Bindable
  protected VideoStateBean videoState;

  @Bindable
  protected GroupingViewModel viewModel;

  @Bindable
  protected GroupLiveVideoActivity1 activity;

  /**
   * Argument order must match the order the subclass passes the views in. Swapping two views of
   * the same type, such as two TextViews, still compiles but binds the wrong view.
   * _localFieldCount is the number of observable values the subclass tracks.
   */
  protected GroupLiveVideoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstLayout, LinearLayout secondLayout, TextView firstText,
      TextView secondText, ImageButton firstButton, View firstDivider, LinearLayout thirdLayout,
      FrameLayout frameContainer, SwitchCompat switchControl, View secondDivider,
      FourVideoBinding optionPanel, RelativeLayout fourthLayout, TextView thirdText,
      RelativeLayout fifthLayout, View thirdDivider, View fourthDivider,
      ToolbarBinding toolbarPanel, ControlBinding controlPanel, View fifthDivider,
      View sixthDivider, ImageButton secondButton, GridBinding gridPanel, ListBinding listPanel,
      StatusBinding statusPanel, TextView fourthText, ImageButton thirdButton,
      InfoBinding infoPanel, LinearLayout sixthLayout, OverlayBinding overlayPanel,
      ImageView previewImage, RelativeLayout seventhLayout, TextView fifthText,
      ThreeVideoLayoutBinding threeVideoPanel, RelativeLayout eighthLayout,
      SingleVideoBinding singleVideoPanel, RelativeLayout ninthLayout,
      MultiVideoBinding multiVideoPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstButton = firstButton;
    this.firstDivider = firstDivider;
    this.thirdLayout = thirdLayout;
    this.frameContainer = frameContainer;
    this.switchControl = switchControl;
    this.secondDivider = secondDivider;
    this.optionPanel = optionPanel;
    this.fourthLayout = fourthLayout;
    this.thirdText = thirdText;
    this.fifthLayout = fifthLayout;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.toolbarPanel = toolbarPanel;
    this.controlPanel = controlPanel;
    this.fifthDivider = fifthDivider;
    this.sixthDivider = sixthDivider;
    this.secondButton = secondButton;
    this.gridPanel = gridPanel;
    this.listPanel = listPanel;
    this.statusPanel = statusPanel;
    this.fourthText = fourthText;
    this.thirdButton = thirdButton;
    this.infoPanel = infoPanel;
    this.sixthLayout = sixthLayout;
    this.overlayPanel = overlayPanel;
    this.previewImage = previewImage;
    this.seventhLayout = seventhLayout;
    this.fifthText = fifthText;
    this.threeVideoPanel = threeVideoPanel;
    this.eighthLayout = eighthLayout;
    this.singleVideoPanel = singleVideoPanel;
    this.ninthLayout = ninthLayout;
    this.multiVideoPanel = multiVideoPanel;
  }

  /**
   * Null is accepted, and expressions reading this variable then see null. The views change when
   * pending bindings next run, not during this call.
   */
  public abstract void setVideoState(@Nullable VideoStateBean videoState);

  @Nullable
  public VideoStateBean getVideoState() {
    return videoState;
  }

  public abstract void setViewModel(@Nullable GroupingViewModel viewModel);

  @Nullable
  public GroupingViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);

  @Nullable
  public GroupLiveVideoActivity1 getActivity() {
    return activity;
  }

  @NonNull
  public static GroupLiveVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. Layout parameters declared on the root element are not applied
    // until the view is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GroupLiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass attachToRoot true only with a non-null root. The returned binding still wraps the
   * inflated layout, not root.
   */
  @Deprecated
  @NonNull
  public static GroupLiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GroupLiveVideoMainBinding>inflateInternal(inflater, R.layout.group_live_video_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GroupLiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GroupLiveVideoMainBinding>inflateInternal(inflater, R.layout.group_live_video_main, null, false, component);
  }

  /**
   * The view must be the root of a group_live_video_main layout, or it cannot be bound to this
   * class.
   */
  public static GroupLiveVideoMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupLiveVideoMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (GroupLiveVideoMainBinding)bind(component, view, R.layout.group_live_video_main);
  }
}
