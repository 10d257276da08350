/*
 * Reacts to the user toggling the device switch for one list position in GroupLiveVideoActivity1.
 * When it is turned on while a DAC scene is active and the device is not disabled, a confirm
 * dialog opens. SwitchSceneClickListener or CancelSwitchClickListener then decides the outcome.
 * Otherwise changeDeviceOpenFlag runs at once, and turning the switch off does nothing here.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.manager.SceneDacManager;

class DeviceSwitchListener implements CompoundButton.OnCheckedChangeListener {

  final int position;
  final GroupLiveVideoActivity1 activity;

  DeviceSwitchListener(GroupLiveVideoActivity1 activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    int id = buttonView.getId();
    // Skips changes not made by touch, such as setChecked calls from code, so a reverted switch
    // does not re-enter this logic.
    if (!buttonView.isPressed()) {
      return;
    }
    if (id == R.id.device_switch) {
      if (isChecked) {

        if (SceneDacManager.getInstance().isDacSceneActive(
            activity.mDeviceId) && !SceneDacManager.getInstance().isDeviceDisabled(
            activity.mDeviceId)) {
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setTitle(R.string.alert_title);
          builder.setMessage(R.string.cancel_scene_when_operator_tips);
          builder.setPositiveButton(R.string.ok_btn, new SwitchSceneClickListener(this));

          builder.setNeutralButton(R.string.cancel_btn,
              new CancelSwitchClickListener(this, builder));

          builder.show();

        } else {
          activity.changeDeviceOpenFlag(position);
        }

      }
    }
  }
}
