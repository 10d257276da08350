/*
 * Declares the view references for the live_video_main layout. These are plain widgets, a few
 * slots typed only as View, and six nested bindings for included sub-layouts (lightSetting, the
 * middle, bottom media and ptz panels, the record/capture prompt and weakAlarmMain). No binding
 * variables are declared, so an instance only exposes views. The subclass looks up and casts each
 * one before passing it to the constructor. The static inflate and bind overloads all resolve to
 * ViewDataBinding with R.layout.live_video_main, and the shorter forms fill in the default
 * component.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvevan.client.business.HMMediaRenderView;
import com.torrelia.care.viewer.R;

public abstract class LiveVideoMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView awakenDeviceTv;

  @NonNull
  public final LinearLayout backLl;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView cameraName;

  @NonNull
  public final LinearLayout connectFailView;

  @NonNull
  public final TextView currentQualityTv;

  @NonNull
  public final ImageButton dacImgBtn;

  /**
   * Typed as plain View, so the layout may use any view class here and callers get only the View
   * API; deviceTrafficTips, disableView and landRecordCapturePromptLayout are declared the same
   * way.
   */
  @NonNull
  public final View dacLayout;

  @NonNull
  public final TextView decoderTv;

  @NonNull
  public final LinearLayout deviceCloseRl;

  @NonNull
  public final SwitchCompat deviceSwitch;

  @NonNull
  public final View deviceTrafficTips;

  @NonNull
  public final View disableView;

  @NonNull
  public final ImageView equlightOn;

  /**
   * A view class from an outside library; the subclass's cast requires the layout to declare this
   * type, or a subtype, at that id.
   */
  @NonNull
  public final HMMediaRenderView hmMediaRenderView;

  @NonNull
  public final View landRecordCapturePromptLayout;

  @NonNull
  public final ImageView lastImageIv;

  @NonNull
  public final ImageView leftRightImg;

  /**
   * A nested binding rather than a view, so its own views are reached through it. The subclass
   * registers it as contained, so invalidation, pending checks and lifecycle owner changes reach
   * it.
   */
  @NonNull
  public final LightSettingBinding lightSetting;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final ImageButton micImgBtn;

  @NonNull
  public final LiveVideoBottomMediaCtrlPanelBinding liveVideoBottomMediaCtrlPanel;

  @NonNull
  public final LiveVideoMiddleCtrlPanelBinding liveVideoMiddleCtrlPanel;

  @NonNull
  public final TextView openDeviceTv;

  @NonNull
  public final ImageButton ptzImgBtn;

  @NonNull
  public final PtzCtrlPanelBinding liveVideoBottomPtzCtrlPanel;

  @NonNull
  public final LinearLayout qualityBtnLl;

  /**
   * Included inside topOverlay, whereas the other nested bindings sit in the root or in a private
   * container in the subclass.
   */
  @NonNull
  public final RecordCapturePromptLiveBinding recordOrCapturePromptLiveLayout;

  @NonNull
  public final ImageView recordingRedIv;

  @NonNull
  public final RelativeLayout recordingRl;

  @NonNull
  public final TextView recordingTimeTv;

  @NonNull
  public final RelativeLayout settingRl;

  @NonNull
  public final ProgressBar soundProgress;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final ImageView topDownImg;

  /**
   * Container that hosts the record/capture prompt include; the subclass finds it by its tag
   * rather than by id.
   */
  @NonNull
  public final RelativeLayout topOverlay;

  @NonNull
  public final WeakAlarmMainBinding weakAlarmMain;

  @NonNull
  public final LinearLayout widgetLayout;

  /**
   * Only assigns fields, and the subclass fixes which lookup slot feeds each parameter, so
   * reordering parameters needs the matching change there. The subclass passes 6 for
   * _localFieldCount, one for each nested binding it has a change handler for.
   */
  protected LiveVideoMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView awakenDeviceTv, LinearLayout backLl, LinearLayout bottomLl, TextView cameraName,
      LinearLayout connectFailView, TextView currentQualityTv, ImageButton dacImgBtn,
      View dacLayout, TextView decoderTv, LinearLayout deviceCloseRl, SwitchCompat deviceSwitch,
      View deviceTrafficTips, View disableView, ImageView equlightOn,
      HMMediaRenderView hmMediaRenderView, View landRecordCapturePromptLayout, ImageView lastImageIv,
      ImageView leftRightImg, LightSettingBinding lightSetting, ProgressBar loadingProgressbar,
      ImageButton micImgBtn,
      LiveVideoBottomMediaCtrlPanelBinding liveVideoBottomMediaCtrlPanel,
      LiveVideoMiddleCtrlPanelBinding liveVideoMiddleCtrlPanel, TextView openDeviceTv,
      ImageButton ptzImgBtn, PtzCtrlPanelBinding liveVideoBottomPtzCtrlPanel,
      LinearLayout qualityBtnLl,
      RecordCapturePromptLiveBinding recordOrCapturePromptLiveLayout, ImageView recordingRedIv,
      RelativeLayout recordingRl, TextView recordingTimeTv, RelativeLayout settingRl,
      ProgressBar soundProgress, RelativeLayout titleRl, ImageView topDownImg,
      RelativeLayout topOverlay, WeakAlarmMainBinding weakAlarmMain, LinearLayout widgetLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awakenDeviceTv = awakenDeviceTv;
    this.backLl = backLl;
    this.bottomLl = bottomLl;
    this.cameraName = cameraName;
    this.connectFailView = connectFailView;
    this.currentQualityTv = currentQualityTv;
    this.dacImgBtn = dacImgBtn;
    this.dacLayout = dacLayout;
    this.decoderTv = decoderTv;
    this.deviceCloseRl = deviceCloseRl;
    this.deviceSwitch = deviceSwitch;
    this.deviceTrafficTips = deviceTrafficTips;
    this.disableView = disableView;
    this.equlightOn = equlightOn;
    this.hmMediaRenderView = hmMediaRenderView;
    this.landRecordCapturePromptLayout = landRecordCapturePromptLayout;
    this.lastImageIv = lastImageIv;
    this.leftRightImg = leftRightImg;
    this.lightSetting = lightSetting;
    this.loadingProgressbar = loadingProgressbar;
    this.micImgBtn = micImgBtn;
    this.liveVideoBottomMediaCtrlPanel = liveVideoBottomMediaCtrlPanel;
    this.liveVideoMiddleCtrlPanel = liveVideoMiddleCtrlPanel;
    this.openDeviceTv = openDeviceTv;
    this.ptzImgBtn = ptzImgBtn;
    this.liveVideoBottomPtzCtrlPanel = liveVideoBottomPtzCtrlPanel;
    this.qualityBtnLl = qualityBtnLl;
    this.recordOrCapturePromptLiveLayout = recordOrCapturePromptLiveLayout;
    this.recordingRedIv = recordingRedIv;
    this.recordingRl = recordingRl;
    this.recordingTimeTv = recordingTimeTv;
    this.settingRl = settingRl;
    this.soundProgress = soundProgress;
    this.titleRl = titleRl;
    this.topDownImg = topDownImg;
    this.topOverlay = topOverlay;
    this.weakAlarmMain = weakAlarmMain;
    this.widgetLayout = widgetLayout;
  }

  @NonNull
  public static LiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so a component set through DataBindingUtil applies.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.live_video_main, root, attachToRoot, component);
  }

  @NonNull
  public static LiveVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root view is not attached and gets no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.live_video_main, null, false, component);
  }

  public static LiveVideoMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveVideoMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (LiveVideoMainBinding)ViewDataBinding.bind(component, view, R.layout.live_video_main);
  }
}
