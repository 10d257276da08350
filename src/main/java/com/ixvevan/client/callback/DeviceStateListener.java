/*
 * Reports a device's new DevicePresenceState, with the device given by uuid and serial number.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.DevicePresenceState;

public interface DeviceStateListener {
    void onDeviceStateChange(String uuid, String serialNumber, DevicePresenceState state);
}
