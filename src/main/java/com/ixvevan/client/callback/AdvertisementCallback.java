/*
 * Listener for a new advertisement, given an order id and a message string.
 */
package com.ixvevan.client.callback;

public interface AdvertisementCallback {
    void onNewAdvertisement(String orderId, String message);
}
