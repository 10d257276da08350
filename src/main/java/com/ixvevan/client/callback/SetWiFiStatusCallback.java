/*
 * Sends SetDeviceNetStatus updates for a request that sets a device's Wi-Fi.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.SetDeviceNetStatus;

public interface SetWiFiStatusCallback {
    void onStatusUpdate(int requestId, SetDeviceNetStatus status);
}
