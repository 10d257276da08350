/*
 * Listener for log collection status, given a request id and a plain int error code.
 */
package com.ixvevan.client.callback;

public interface CollectLogStatusCallback {
    void onCollectFileStatusUpdate(int requestId, int error);
}
