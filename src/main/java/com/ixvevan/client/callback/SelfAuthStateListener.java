/*
 * Reports a change of self-auth state as a ServerStatus together with an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;

public interface SelfAuthStateListener {
    void onSelfAuthStateChange(ServerStatus status, HmError error);
}
