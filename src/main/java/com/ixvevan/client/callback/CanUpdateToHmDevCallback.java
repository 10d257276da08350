/*
 * Single-method listener that receives a device uuid.
 */
package com.ixvevan.client.callback;

public interface CanUpdateToHmDevCallback {
    void onGetCanUpdateToHmDevice(String uuid);
}
