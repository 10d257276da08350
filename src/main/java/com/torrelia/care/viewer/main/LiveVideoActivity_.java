/*
 * Subclass of LiveVideoActivity that fills in the base activity's animation and view fields and
 * wraps two base methods to run on a particular thread. onCreate installs this instance's
 * OnViewChangedNotifier, registers the activity with it and loads the animations, then runs the
 * base onCreate. Every setContentView override then triggers onViewChanged, which binds the view
 * fields by id. A small class-keyed bean map and a nested IntentBuilder for launching the screen
 * round it out.
 */
package com.torrelia.care.viewer.main;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import beans.BeanRegistry;
import annotation.ActivityAnnotation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevan.client.business.HMMediaRenderView;
import com.torrelia.care.view.RockerView;
import com.torrelia.care.viewer.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

/**
 * Concrete activity to launch in place of LiveVideoActivity; its intent builders target this
 * class, so the field binding and thread wrapping below only happen when this class is started.
 */
@ActivityAnnotation
public final class LiveVideoActivity_ extends LiveVideoActivity
    implements BeanRegistry, HasViews, OnViewChangedListener
{
  /**
   * Notifier owned by this activity; listeners registered while it is installed as the current
   * notifier are told when any setContentView override completes.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Per-activity registry keyed by class; putting a second value for the same class replaces the
   * first, and getBean returns null for a class never put.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  /**
   * Must run while onViewChangedNotifier_ is the installed notifier, because the static register
   * call attaches this activity to whichever notifier is current at that moment.
   */
  private void init_(Bundle savedInstanceState) {
    // Registers this activity as a listener so that onViewChanged runs after each setContentView.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Animations are loaded before super.onCreate runs, so the base onCreate and anything it calls
    // can already use these fields.
    push_bottom_in = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
    push_bottom_out = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
    slide_left_in = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
    slide_left_out = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
    slide_up_alpha_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_in);
    slide_up_alpha_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_out);
    slide_up_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
    slide_up_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
    alpha_in = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
    alpha_out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
    slide_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
    slide_bottom_out = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this activity's notifier and keeps the previous one so that registrations made
    // during creation go to this instance only.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // Base onCreate runs after init_, so any setContentView it calls finds the listener registered
    // and binds the view fields immediately.
    super.onCreate(savedInstanceState);
    // Restores the earlier notifier so that registrations made later by other objects do not go to
    // this activity's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * All three setContentView overloads notify only after the base call has installed the layout,
   * so the lookups in onViewChanged search the new view tree; view fields stay null until one of
   * them runs.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for starting this screen; the returned builder carries the target class, and
   * extras and options are added before starting.
   */
  public static LiveVideoActivity_.IntentBuilder intent(Context context) {
    return new LiveVideoActivity_.IntentBuilder(context);
  }

  public static IntentBuilder intent(Fragment fragment) {
    return new IntentBuilder(fragment);
  }

  public static IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
    return new IntentBuilder(supportFragment);
  }

  @Override
  public <T> void putBean(Class<T> clazz, T i) {
    beans_.put(clazz, i);
  }

  @Override
  public <T> T getBean(Class<T> clazz) {
    // Unchecked cast of whatever was stored for the class; a value put under a different generic
    // type would only fail where the caller uses it.
    return (T)beans_.get(clazz);
  }

  /**
   * Binds each view field by id from the current content view. A missing id leaves the field null,
   * and a view of a different type than the cast throws ClassCastException, so layout changes must
   * keep ids and view classes in step with these casts.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    back_ll = (LinearLayout) hasViews.internalFindViewById(R.id.back_ll);
    quality_btn_ll = (LinearLayout) hasViews.internalFindViewById(R.id.quality_btn_ll);
    land_quality_btn_ll = (LinearLayout) hasViews.internalFindViewById(R.id.land_quality_btn_ll);
    record_capture_prompt_layout = (LinearLayout) hasViews.internalFindViewById(R.id.record_capture_prompt_layout);
    record_capture_prompt_look = (LinearLayout) hasViews.internalFindViewById(R.id.record_capture_prompt_look);
    record_capture_prompt_share = (LinearLayout) hasViews.internalFindViewById(R.id.record_capture_prompt_share);
    record_capture_prompt_close = (LinearLayout) hasViews.internalFindViewById(R.id.record_capture_prompt_close);
    land_record_capture_prompt_layout = (LinearLayout) hasViews.internalFindViewById(R.id.land_record_capture_prompt_layout);
    land_record_capture_prompt_look = (LinearLayout) hasViews.internalFindViewById(R.id.land_record_capture_prompt_look);
    land_record_capture_prompt_share = (LinearLayout) hasViews.internalFindViewById(R.id.land_record_capture_prompt_share);
    land_record_capture_prompt_close = (LinearLayout) hasViews.internalFindViewById(R.id.land_record_capture_prompt_close);
    device_close_rl = (LinearLayout) hasViews.internalFindViewById(R.id.device_close_rl);
    mic_layout = (LinearLayout) hasViews.internalFindViewById(R.id.mic_layout);
    bottom_ll = (LinearLayout) hasViews.internalFindViewById(R.id.bottom_ll);
    connect_fail_view = (LinearLayout) hasViews.internalFindViewById(R.id.connect_fail_view);
    video_bg_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.video_bg_rl);
    relative_up = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_up);
    relative_down = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_down);
    title_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.title_rl);
    setting_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.setting_rl);
    land_screen_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.land_screen_rl);
    dac_layout = (RelativeLayout) hasViews.internalFindViewById(R.id.dac_layout);
    land_left_rocker_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.land_left_rocker_rl);
    land_right_rocker_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.land_right_rocker_rl);
    land_control_img_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.land_control_img_rl);
    recording_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.recording_rl);
    no_dac_view = (RelativeLayout) hasViews.internalFindViewById(R.id.no_dac_view);
    mic_image = (ImageView) hasViews.internalFindViewById(R.id.mic_image);
    land_control_img = (ImageView) hasViews.internalFindViewById(R.id.land_control_img);
    control_up_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.control_up_pressed_iv);
    control_left_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.control_left_pressed_iv);
    control_down_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.control_down_pressed_iv);
    control_right_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.control_right_pressed_iv);
    land_left_control_up_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_left_control_up_pressed_iv);
    land_left_control_left_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_left_control_left_pressed_iv);
    land_left_control_down_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_left_control_down_pressed_iv);
    land_left_control_right_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_left_control_right_pressed_iv);
    land_right_control_up_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_right_control_up_pressed_iv);
    land_right_control_left_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_right_control_left_pressed_iv);
    land_right_control_down_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_right_control_down_pressed_iv);
    land_right_control_right_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_right_control_right_pressed_iv);
    last_image_iv = (ImageView) hasViews.internalFindViewById(R.id.last_image_iv);
    light_open_1_iv = (ImageView) hasViews.internalFindViewById(R.id.light_open_1_iv);
    light_open_3_iv = (ImageView) hasViews.internalFindViewById(R.id.light_open_3_iv);
    light_open_6_iv = (ImageView) hasViews.internalFindViewById(R.id.light_open_6_iv);
    light_open_10_iv = (ImageView) hasViews.internalFindViewById(R.id.light_open_10_iv);
    light_auto_iv = (ImageView) hasViews.internalFindViewById(R.id.light_auto_iv);
    light_ir_iv = (ImageView) hasViews.internalFindViewById(R.id.light_ir_iv);
    message_type_iv = (ImageView) hasViews.internalFindViewById(R.id.message_type_iv);
    landscape_sound_image = (ImageView) hasViews.internalFindViewById(R.id.landscape_sound_image);
    landscape_mic_image = (ImageView) hasViews.internalFindViewById(R.id.landscape_mic_image);
    landscape_record_video = (ImageView) hasViews.internalFindViewById(R.id.landscape_record_video);
    top_down_img = (ImageView) hasViews.internalFindViewById(R.id.top_down_img);
    left_right_img = (ImageView) hasViews.internalFindViewById(R.id.left_right_img);
    equlight_on = (ImageView) hasViews.internalFindViewById(R.id.equlight_on);
    battery_iv = (ImageView) hasViews.internalFindViewById(R.id.battery_iv);
    sound_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.sound_imgBtn);
    fullScreen_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.fullScreen_imgBtn);
    record_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.record_imgBtn);
    capture_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.capture_imgBtn);
    ptz_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.ptz_imgBtn);
    mic_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.mic_imgBtn);
    dac_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.dac_imgBtn);
    direction_up_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.direction_up_imgBtn);
    direction_down_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.direction_down_imgBtn);
    infrared_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.infrared_imgBtn);
    light_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.light_imgBtn);
    weak_close_btn = (ImageButton) hasViews.internalFindViewById(R.id.weak_close_btn);
    // These seven fields are assigned as plain View, with no cast.
    disable_view = hasViews.internalFindViewById(R.id.disable_view);
    light_open_1 = hasViews.internalFindViewById(R.id.light_open_1);
    light_open_3 = hasViews.internalFindViewById(R.id.light_open_3);
    light_open_6 = hasViews.internalFindViewById(R.id.light_open_6);
    light_open_10 = hasViews.internalFindViewById(R.id.light_open_10);
    light_auto = hasViews.internalFindViewById(R.id.light_auto);
    light_ir = hasViews.internalFindViewById(R.id.light_ir);
    loading_progressbar = (ProgressBar) hasViews.internalFindViewById(R.id.loading_progressbar);
    rocker_view = (RockerView) hasViews.internalFindViewById(R.id.rocker_view);
    land_left_rocker = (RockerView) hasViews.internalFindViewById(R.id.land_left_rocker);
    land_right_rocker = (RockerView) hasViews.internalFindViewById(R.id.land_right_rocker);
    camera_name = (TextView) hasViews.internalFindViewById(R.id.camera_name);
    land_camera_name = (TextView) hasViews.internalFindViewById(R.id.land_camera_name);
    current_quality_tv = (TextView) hasViews.internalFindViewById(R.id.current_quality_tv);
    land_current_quality_tv = (TextView) hasViews.internalFindViewById(R.id.land_current_quality_tv);
    recording_time_tv = (TextView) hasViews.internalFindViewById(R.id.recording_time_tv);
    record_capture_prompt_label = (TextView) hasViews.internalFindViewById(R.id.record_capture_prompt_label);
    land_record_capture_prompt_label = (TextView) hasViews.internalFindViewById(R.id.land_record_capture_prompt_label);
    open_device_tv = (TextView) hasViews.internalFindViewById(R.id.open_device_tv);
    decoder_tv = (TextView) hasViews.internalFindViewById(R.id.decoder_tv);
    awaken_device_tv = (TextView) hasViews.internalFindViewById(R.id.awaken_device_tv);
    message_type_tv = (TextView) hasViews.internalFindViewById(R.id.message_type_tv);
    message_info_tv = (TextView) hasViews.internalFindViewById(R.id.message_info_tv);
    battery_level = (TextView) hasViews.internalFindViewById(R.id.battery_level);
    device_switch = (SwitchCompat) hasViews.internalFindViewById(R.id.device_switch);
    hmMediaRenderView = (HMMediaRenderView) hasViews.internalFindViewById(R.id.hmMediaRenderView);
    recycler_view = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
    sound_progress = (ProgressBar) hasViews.internalFindViewById(R.id.sound_progress);
    ptz_layout = (ConstraintLayout) hasViews.internalFindViewById(R.id.ptz_layout);
    light_setting = (ConstraintLayout) hasViews.internalFindViewById(R.id.light_setting);
    weak_alarm_view = (ConstraintLayout) hasViews.internalFindViewById(R.id.weak_alarm_view);
    fish_zoom_layout = (Group) hasViews.internalFindViewById(R.id.fish_zoom_layout);
    light_cancel_btn = (Button) hasViews.internalFindViewById(R.id.light_cancel_btn);
    battery_main = (ConstraintLayout) hasViews.internalFindViewById(R.id.battery_main);
  }

  /**
   * Lookup used by onViewChanged; it searches the activity's current content view, so it only
   * finds views after setContentView.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * Builder for the intent that starts LiveVideoActivity_; it remembers which kind of fragment, if
   * any, created it so the result is delivered back to that caller.
   */
  public static class IntentBuilder
      extends ActivityIntentBuilder<IntentBuilder> {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, LiveVideoActivity_.class);
    }

    /**
     * Uses the fragment's host activity as the context, and keeps the fragment so that
     * startForResult routes the result to it.
     */
    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), LiveVideoActivity_.class);
      this.fragment = fragment;
    }

    /**
     * Support-library variant; a builder made here starts from the support fragment, which
     * startForResult checks first.
     */
    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), LiveVideoActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Picks the starter in a fixed order: support fragment, then framework fragment, then an
      // Activity context; the support-fragment call forwards only the intent and request code,
      // without lastOptions.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
      } else {
        // A context that is not an Activity cannot receive a result, so the screen is started with
        // a plain startActivity and the request code is not used.
        context.startActivity(intent, lastOptions);
      }
      // Returned whichever branch started the activity, built from the builder's context.
      return new PostActivityStarter(context);
    }

  }

  /**
   * Can be called from any thread: the base dismissal is posted to the UI thread with no delay
   * instead of running on the caller's thread.
   */
  @Override
  public void dismissWaitDlg() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        LiveVideoActivity_.super.dismissWaitDlg();
      }
    }, 0L);
  }

  @Override
  void release() {
    // Base release runs on a background thread, so this call returns before the release work
    // finishes and callers must not assume it is done.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          LiveVideoActivity_.super.release();
        } catch (Throwable e) {
          // A throwable from the base release is passed to the default uncaught exception handler
          // with the worker thread, instead of being thrown back to the caller.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}
