/*
 * Notifies that one DeviceCfgItem of a device, named by id, was updated.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.DeviceCfgItem;

public interface DeviceConfigUpdateCallback {
    void onDeviceConfigUpdate(String deviceId, DeviceCfgItem item);
}
