/*
 * Answers a network info request with type, ip, port, mac and gateway, plus an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetNetworkInfoCallback {
    void onGetNetworkInfo(int requestId, int networkType, String ip, int port, String mac, String gateway, HmError error);
}
