/*
 * Answers a cloud image request with a local file path and an HmError result.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetCloudImageCallback {
    void onGetCloudImage(int requestId, String localPath, HmError error);
}
