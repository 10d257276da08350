/*
 * Answers a request with an SMS count and an HmError result.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetSMSNumCallback {
    void onGetSmsNum(int requestId, int smsNum, HmError error);
}
