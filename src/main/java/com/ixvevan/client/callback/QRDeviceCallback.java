/*
 * Answers a QR device query with a uuid and an account; here the error is a raw int, not an
 * HmError.
 */
package com.ixvevan.client.callback;

public interface QRDeviceCallback {
    void onGetQrDevice(int requestId, String uuid, String account, int error);
}
