/*
 * Sends "create_group" with no parameters of its own. On success it keeps the returned group id
 * and token, which getGroupId and getGroupToken then return.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 创建群组; the new group id and token come back
 */
public class CreateGroupCommand extends AhcCommand {

    private String groupId;
    private String groupToken;

    public CreateGroupCommand(Context context) {
        super(context);
    }

    @Override
    public void onSuccess() {
        // Both fields stay null until this runs. They also stay null if the reply lacks the key,
        // and a non-String value fails the cast.
        groupId = (String) result.get("groupId");
        groupToken = (String) result.get("groupToken");
    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        return params;
    }

    @Override
    public String getCommand() {
        return "create_group";
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupToken() {
        return groupToken;
    }
}
