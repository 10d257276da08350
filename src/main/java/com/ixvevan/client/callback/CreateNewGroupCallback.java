/*
 * Listener for group creation: the request id, the new group's id and name, and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface CreateNewGroupCallback {
    void onCreateNewGroup(int requestId, String groupId, String groupName, HmError error);
}
