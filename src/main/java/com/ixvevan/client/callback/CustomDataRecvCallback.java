/*
 * Listener receiving a channel number string and the raw bytes of custom data.
 */
package com.ixvevan.client.callback;

public interface CustomDataRecvCallback {
    void onReceiveCustomData(String channelNo, byte[] customData);
}
