/*
 * Answers a lookup of a user id by account, with an HmError result.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface UserCallback {
    void onGetUserIdByAccount(int requestId, String userId, HmError error);
}
