/*
 * Listener receiving a request id, a device id and an HmError for an added device.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface AddDeviceCallback {
    void onAddDeviceCallback(int requestId, String deviceId, HmError error);
}
