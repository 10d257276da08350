/*
 * Answers an image request with the raw image bytes and an HmError result.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetImageCallback {
    void onGetImage(int requestId, byte[] imageData, HmError error);
}
