/*
 * Sends "cancel_user_access" for one user in one group. Both ids are fixed at construction and
 * copied into params each time getParams is called, and the callbacks do nothing.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 取消用户的分享
 */
public class CancelUserAccessCommand extends AhcCommand {

    private String groupId;
    private String userId;

    public CancelUserAccessCommand(Context context, String groupId, String userId) {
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
        params.put("groupId", groupId);
        params.put("userId", userId);
        return params;
    }

    @Override
    public String getCommand() {
        return "cancel_user_access";
    }
}
