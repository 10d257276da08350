/*
 * Handles the cancel button of the scene-conflict dialog that DeviceSwitchListener opens: it keeps
 * the scene and turns the device switch back off.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelSwitchClickListener implements DialogInterface.OnClickListener {
  final DeviceSwitchListener deviceSwitchListener;
  final AlertDialog.Builder builder;

  CancelSwitchClickListener(DeviceSwitchListener deviceSwitchListener,
      AlertDialog.Builder builder) {
    this.deviceSwitchListener = deviceSwitchListener;
    this.builder = builder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    builder.create().dismiss();
    // The switch was turned on by the user and not applied, so it is reverted here; this
    // programmatic change is not pressed, so DeviceSwitchListener ignores it.
    deviceSwitchListener.activity.device_switch.setChecked(false);
  }
}
