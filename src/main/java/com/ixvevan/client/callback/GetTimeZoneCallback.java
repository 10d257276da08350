/*
 * Answers with a time zone string, its offset, an enable flag and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetTimeZoneCallback {
    void onGetTimeZone(int requestId, String timeZone, int offset, int enable, HmError error);
}
