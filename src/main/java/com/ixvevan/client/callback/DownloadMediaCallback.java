/*
 * Reports a request's download progress as a so-far count out of a total.
 */
package com.ixvevan.client.callback;

public interface DownloadMediaCallback {
    void onVideoDownloadProgress(int requestId, int sofar, int total);
}
