/*
 * Read-only holder of one group member device: its id and a cached state number.
 */
package com.ixvevan.client.bean;

public class GrpMemDevice {
    private int cacheDevState;
    private String deviceId;

    public int getCacheDevState() {
        return cacheDevState;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
