/*
 * Handles the confirm button of the scene-conflict dialog. It switches the device's scene to
 * NO_MODE through HMViewer and posts EventBus event 1028. It then applies the open-flag change
 * that DeviceSwitchListener held back for its position.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.SceneID;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

class SwitchSceneClickListener implements DialogInterface.OnClickListener {
  final DeviceSwitchListener deviceSwitchListener;

  SwitchSceneClickListener(DeviceSwitchListener deviceSwitchListener) {
    this.deviceSwitchListener = deviceSwitchListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    HMViewer.getInstance().getHmViewerCmd()
        .switchScene(deviceSwitchListener.activity.mDeviceId, SceneID.NO_MODE.intValue());
    EventBus.getDefault().post(new EventMessage<>(1028));
    // This is the same call DeviceSwitchListener makes when no scene blocks the switch, so both
    // paths end in the same change.
    deviceSwitchListener.activity.changeDeviceOpenFlag(deviceSwitchListener.position);

  }
}
