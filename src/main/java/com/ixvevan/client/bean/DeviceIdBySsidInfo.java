/*
 * Public fields pairing a device id with a group id.
 */
package com.ixvevan.client.bean;

public class DeviceIdBySsidInfo {
    public String deviceId;
    public String groupId;
}
