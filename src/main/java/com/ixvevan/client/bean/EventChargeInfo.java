/*
 * Read-only holder of a support flag and a storage-day count, with getters only.
 */
package com.ixvevan.client.bean;

public class EventChargeInfo {
    private boolean support;
    private int storageDay;

    public boolean isSupport() {
        return support;
    }

    public int getStorageDay() {
        return storageDay;
    }
}
