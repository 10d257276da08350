/*
 * Subclass that binds the parent's @ViewById fields and builds intents that launch this subclass.
 * onCreate installs its own OnViewChangedNotifier, registers itself on it, runs the parent
 * onCreate, then restores the previous notifier. Each setContentView overload calls super and then
 * notifies, which runs onViewChanged and fills every view field by id. The parent calls
 * setContentView before initView and initData, so they see bound views. IntentBuilder starts the
 * activity from a Context, a platform Fragment or an androidx Fragment.
 */
package com.torrelia.care.viewer.setting;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;

import com.torrelia.care.viewer.R;

import java.util.HashMap;
import java.util.Map;

public final class DeviceConfigSettingSaveEnergyActivity_
    extends DeviceConfigSettingSaveEnergyActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Per-instance class-to-object store behind getBean and putBean.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping notifiers makes the registration in init_ land on this instance's notifier, and
    // restoring afterwards leaves the previous one current for other components.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    // Registers on whichever notifier is current, which at this point is onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifies only after super returns, so the layout's views exist when onViewChanged looks them
    // up.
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

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Plain findViewById, so an id absent from the layout yields null.
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Field names equal the layout ids; each cast fails with ClassCastException if the layout uses
    // a different widget type.
    device_position_view = hasViews.internalFindViewById(R.id.device_position_view);
    infrared_light_view = hasViews.internalFindViewById(R.id.infrared_light_view);
    scan_frequency_view = hasViews.internalFindViewById(R.id.scan_frequency_view);
    device_position_select_bg = hasViews.internalFindViewById(R.id.device_position_select_bg);
    position_up_view = hasViews.internalFindViewById(R.id.position_up_view);
    position_down_view = hasViews.internalFindViewById(R.id.position_down_view);
    audio_switch = (SwitchCompat) hasViews.internalFindViewById(R.id.audio_switch);
    doorbell_ring_switch = (SwitchCompat) hasViews.internalFindViewById(R.id.doorbell_ring_switch);
    status_light_switch = (SwitchCompat) hasViews.internalFindViewById(R.id.status_light_switch);
    ultra_save_energy_switch = (SwitchCompat) hasViews.internalFindViewById(R.id.ultra_save_energy_switch);
    position_up_iv = (ImageView) hasViews.internalFindViewById(R.id.position_up_iv);
    position_down_iv = (ImageView) hasViews.internalFindViewById(R.id.position_down_iv);
    close_select_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.close_select_imgBtn);
    talk_volume_tv = (TextView) hasViews.internalFindViewById(R.id.talk_volume_tv);
    position_up_tv = (TextView) hasViews.internalFindViewById(R.id.position_up_tv);
    position_down_tv = (TextView) hasViews.internalFindViewById(R.id.position_down_tv);
    device_position_tv = (TextView) hasViews.internalFindViewById(R.id.device_position_tv);
    infrared_light_tv = (TextView) hasViews.internalFindViewById(R.id.infrared_light_tv);
    scan_frequency_tv = (TextView) hasViews.internalFindViewById(R.id.scan_frequency_tv);
    talk_volume_seekBar = (SeekBar) hasViews.internalFindViewById(R.id.talk_volume_seekBar);
    doorbell_ring_group = (Group) hasViews.internalFindViewById(R.id.doorbell_ring_group);
  }

  @Override
  public <T> T getBean(Class<T> clazz) {
    // Unchecked cast; returns null when nothing was stored for the class.
    return (T) beans_.get(clazz);
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  public static DeviceConfigSettingSaveEnergyActivity_.IntentBuilder intent(Context context) {
    return new DeviceConfigSettingSaveEnergyActivity_.IntentBuilder(context);
  }

  public static DeviceConfigSettingSaveEnergyActivity_.IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
    return new DeviceConfigSettingSaveEnergyActivity_.IntentBuilder(fragment);
  }

  public static DeviceConfigSettingSaveEnergyActivity_.IntentBuilder intent(Fragment fragment) {
    return new DeviceConfigSettingSaveEnergyActivity_.IntentBuilder(fragment);
  }

  public static class IntentBuilder extends ActivityIntentBuilder<DeviceConfigSettingSaveEnergyActivity_.IntentBuilder> {

    private androidx.fragment.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder(Context context) {
      super(context, DeviceConfigSettingSaveEnergyActivity_.class);
    }

    /**
     * The context comes from the fragment's activity, and the fragment is kept so a result request
     * goes through it.
     */
    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), DeviceConfigSettingSaveEnergyActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), DeviceConfigSettingSaveEnergyActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Precedence is androidx fragment, then platform fragment, then an Activity context via
      // ActivityCompat; any other context uses startActivity, which ignores requestCode.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = (Activity)context;
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
