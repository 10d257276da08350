/*
 * Builds the authorize_user_access request from a group id and a user id given to the constructor.
 * getParams writes both into the inherited params map, and the empty result hooks mean the command
 * keeps nothing from the reply.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 授权给某个用户访问自己的网关(设备)
 */
public class AuthorizeUserAccessCommand extends AhcCommand {

    private String groupId;
    private String userId;

    public AuthorizeUserAccessCommand(Context context, String groupId, String userId) {
        super(context);
        this.groupId = groupId;
        this.userId = userId;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        // The key names groupId and userId are the wire names, so renaming the fields must not
        // change these strings.
        params.put("groupId", groupId);
        params.put("userId", userId);
        return params;
    }

    @Override
    public String getCommand() {
        return "authorize_user_access";
    }
}
