/*
 * Reports one device found by a LAN search, with its id, serial number, ip, mac and OSType.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.OSType;

public interface LanSearchCallback {
    void onLanSearchDevice(String deviceId, String serialNumber, String ip, String mac, OSType osType);
}
