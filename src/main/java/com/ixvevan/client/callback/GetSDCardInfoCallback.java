/*
 * Answers an SD card query with total and free amounts and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetSDCardInfoCallback {
    void onGetSDCardInfo(int requestId, int total, int free, HmError error);
}
