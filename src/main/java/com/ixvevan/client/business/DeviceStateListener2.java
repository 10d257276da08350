/*
 * Restarts a controller's live stream when its device becomes usable again. State changes for
 * other devices, during record or cloud playback, or after stopStream cleared realTimeRunning are
 * ignored. On CANUSE any open stream is closed first so startRealTimeStream opens a fresh one.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.internal.HmLog;

class DeviceStateListener2 implements NativeInternal.DeviceStateChangeListener {

    final StreamController controller;

    DeviceStateListener2(StreamController controller) {
        this.controller = controller;
    }

    @Override
    public void onDeviceStateChange(String ua, String deviceId, DevicePresenceState state) {
        if (!deviceId.equals(controller.deviceId)) {
            return;
        }
        //只处理实时流
        if (controller.streamMode != 0) {
            return;
        }
        if (!controller.realTimeRunning) {
            return;
        }
        HmLog.i(controller.tag, "onDeviceStateChange deviceId:" + deviceId + ",state:" + state);
        if (state == DevicePresenceState.CANUSE) {
            if (controller.streamId > 0) {
                controller.stopStream();
            }
            controller.startRealTimeStream();
        }
    }
}
