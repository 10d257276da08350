/*
 * Notifies changes to user config; one method names the user id, the other covers the owner.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.UserCfgItem;

public interface UserCfgUpdateCallback {
    void onUserCfgUpdate(String userId, UserCfgItem item);

    void onOwnerCfgUpdate(UserCfgItem item);
}
