/*
 * Delivers a device version notice with a url, a type, a version string and a priority.
 */
package com.ixvevan.client.callback;

public interface DeviceVersionCallback {
    void onDeviceVersionNotice(String deviceId, String url, String type, String version, int priority);
}
