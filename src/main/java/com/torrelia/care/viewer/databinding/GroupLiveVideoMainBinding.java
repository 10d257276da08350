/*
 * Exposes the group_live_video_main layout to code as one object. Each final field is either a
 * view or a nested binding for an included layout, such as the one-, two-, three- and four-video
 * panes, the landscape controls and the PTZ panel. Three bindable variables carry the video state,
 * the grouping view model and the hosting activity. Instances come from inflate or bind, which
 * delegate to ViewDataBinding's static helpers with the group_live_video_main layout id; the
 * overloads without a component argument supply DataBindingUtil's default. Values reach the layout
 * only through the abstract setters, which a concrete subclass implements.
 */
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

public abstract class GroupLiveVideoMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backLl;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView currentQualityTv;

  @NonNull
  public final ImageButton dacImgBtn;

  /**
   * Declared as plain View, so only View methods are available without a cast. The same holds for
   * disableView, the two dividers, thirdDivider and landRecordCapturePromptLayout.
   */
  @NonNull
  public final View dacLayout;

  @NonNull
  public final LinearLayout deviceCloseRl;

  @NonNull
  public final FrameLayout deviceListFragment;

  @NonNull
  public final SwitchCompat deviceSwitch;

  @NonNull
  public final View disableView;

  /**
   * An included layout exposed as its own binding object, so its views are reached through this
   * field rather than through fields on this class. The other binding-typed fields below work the
   * same way.
   */
  @NonNull
  public final FourVideoBinding videoFour;

  @NonNull
  public final RelativeLayout fourthLayout;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final RelativeLayout fifthLayout;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View landRecordCapturePromptLayout;

  @NonNull
  public final LandscapeLiveVideoControlBinding landscapeControl;

  @NonNull
  public final LightSettingBinding lightSettingPanel;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final ImageButton micImgBtn;

  @NonNull
  public final LiveVideoBottomMediaCtrlPanelBinding micLayout;

  @NonNull
  public final GroupLiveVideoMiddleCtrlPanelBinding liveIndicator;

  @NonNull
  public final OneVideoLayoutBinding videoOne;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ImageButton ptzImgBtn;

  @NonNull
  public final PtzCtrlPanelBinding ptzLayout;

  @NonNull
  public final LinearLayout qualityBtnLl;

  @NonNull
  public final RecordCapturePromptLiveBinding recordCapturePrompt;

  @NonNull
  public final ImageView screenAllImg;

  @NonNull
  public final RelativeLayout settingRl;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final ThreeVideoLayoutBinding videoThree;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TwoVideoLayoutBinding videoTwo;

  @NonNull
  public final RelativeLayout videoBgRl;

  @NonNull
  public final WeakAlarmMainBinding weakAlarm;

  /**
   * These fields carry an m prefix that the setter names lack: setVideoState, setViewModel and
   * setActivity are the accessors that pair with them.
   */
  @Bindable
  protected VideoStateBean mVideoState;

  @Bindable
  protected GroupingViewModel mViewModel;

  @Bindable
  protected GroupLiveVideoActivity1 mActivity;

  /**
   * Every argument is assigned by position. A caller that swaps two arguments of the same type,
   * such as backLl and bottomLl, still compiles but leaves each field pointing at the other view.
   */
  protected GroupLiveVideoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backLl, LinearLayout bottomLl, TextView deviceNameTv,
      TextView currentQualityTv, ImageButton dacImgBtn, View dacLayout, LinearLayout deviceCloseRl,
      FrameLayout deviceListFragment, SwitchCompat deviceSwitch, View disableView,
      FourVideoBinding videoFour, RelativeLayout fourthLayout, TextView groupNameTv,
      RelativeLayout fifthLayout, View thirdDivider, View landRecordCapturePromptLayout,
      LandscapeLiveVideoControlBinding landscapeControl, LightSettingBinding lightSettingPanel, View horizontalDivider,
      View verticalDivider, ImageButton micImgBtn, LiveVideoBottomMediaCtrlPanelBinding micLayout, GroupLiveVideoMiddleCtrlPanelBinding liveIndicator,
      OneVideoLayoutBinding videoOne, TextView fourthText, ImageButton ptzImgBtn,
      PtzCtrlPanelBinding ptzLayout, LinearLayout qualityBtnLl, RecordCapturePromptLiveBinding recordCapturePrompt,
      ImageView screenAllImg, RelativeLayout settingRl, TextView shareTv,
      ThreeVideoLayoutBinding videoThree, RelativeLayout titleRl,
      TwoVideoLayoutBinding videoTwo, RelativeLayout videoBgRl,
      WeakAlarmMainBinding weakAlarm) {
    // The base constructor receives the root view and the count of observed local fields. The
    // fields below are then set once and, being final, are never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.backLl = backLl;
    this.bottomLl = bottomLl;
    this.deviceNameTv = deviceNameTv;
    this.currentQualityTv = currentQualityTv;
    this.dacImgBtn = dacImgBtn;
    this.dacLayout = dacLayout;
    this.deviceCloseRl = deviceCloseRl;
    this.deviceListFragment = deviceListFragment;
    this.deviceSwitch = deviceSwitch;
    this.disableView = disableView;
    this.videoFour = videoFour;
    this.fourthLayout = fourthLayout;
    this.groupNameTv = groupNameTv;
    this.fifthLayout = fifthLayout;
    this.thirdDivider = thirdDivider;
    this.landRecordCapturePromptLayout = landRecordCapturePromptLayout;
    this.landscapeControl = landscapeControl;
    this.lightSettingPanel = lightSettingPanel;
    this.horizontalDivider = horizontalDivider;
    this.verticalDivider = verticalDivider;
    this.micImgBtn = micImgBtn;
    this.micLayout = micLayout;
    this.liveIndicator = liveIndicator;
    this.videoOne = videoOne;
    this.fourthText = fourthText;
    this.ptzImgBtn = ptzImgBtn;
    this.ptzLayout = ptzLayout;
    this.qualityBtnLl = qualityBtnLl;
    this.recordCapturePrompt = recordCapturePrompt;
    this.screenAllImg = screenAllImg;
    this.settingRl = settingRl;
    this.shareTv = shareTv;
    this.videoThree = videoThree;
    this.titleRl = titleRl;
    this.videoTwo = videoTwo;
    this.videoBgRl = videoBgRl;
    this.weakAlarm = weakAlarm;
  }

  /**
   * Declared abstract, so whether and when the views refresh after a call depends on the concrete
   * subclass. getVideoState only reads mVideoState.
   */
  public abstract void setVideoState(@Nullable VideoStateBean videoState);

  @Nullable
  public VideoStateBean getVideoState() {
    return mVideoState;
  }

  /**
   * Takes the grouping view model. Like the other variables, getViewModel returns null until
   * something assigns mViewModel.
   */
  public abstract void setViewModel(@Nullable GroupingViewModel viewModel);

  @Nullable
  public GroupingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Takes the hosting activity, typed as GroupLiveVideoActivity1 exactly. getActivity returns
   * whatever mActivity currently holds.
   */
  public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);

  @Nullable
  public GroupLiveVideoActivity1 getActivity() {
    return mActivity;
  }

  @NonNull
  public static GroupLiveVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root is inflated detached and without
    // layout params taken from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GroupLiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GroupLiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the path every inflate overload reaches. inflateInternal inflates
    // group_live_video_main into root when attachToRoot is true and returns the binding for the
    // new views.
    return ViewDataBinding.<GroupLiveVideoMainBinding>inflateInternal(inflater, R.layout.group_live_video_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GroupLiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GroupLiveVideoMainBinding>inflateInternal(inflater, R.layout.group_live_video_main, null, false, component);
  }

  public static GroupLiveVideoMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupLiveVideoMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from a group_live_video_main inflation. The base bind result is cast to
    // this type.
    return (GroupLiveVideoMainBinding)bind(component, view, R.layout.group_live_video_main);
  }
}
