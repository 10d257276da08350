/*
 * Listener for role creation: the request id, the role id and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface CreateRoleCallback {
    void onCreateRole(int requestId, String roleId, HmError error);
}
