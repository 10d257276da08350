/*
 * Generic result listener that carries a request id and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface CommonRequestCallback {
    void onCommonRequestResult(int requestId, HmError error);
}
