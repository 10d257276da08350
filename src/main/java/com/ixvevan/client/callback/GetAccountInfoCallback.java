/*
 * Answers a request with its AccountInfo; unlike most callbacks here, it carries no HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.AccountInfo;

public interface GetAccountInfoCallback {
    void onGetAccountInfo(int requestId, AccountInfo accountInfo);
}
