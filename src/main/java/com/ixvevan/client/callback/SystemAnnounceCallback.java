/*
 * Delivers a system announcement with its order id, message text and version number.
 */
package com.ixvevan.client.callback;

public interface SystemAnnounceCallback {
    void onSystemAnnounceNotice(String orderId, String message, int version);
}
