/*
 * Builds the exit_user_access request, whose single parameter is the group id passed to the
 * constructor. No result is read back, since both hooks are empty.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 自己退出共享设备
 */
public class ExitUserAccessCommand extends AhcCommand {

    private String groupId;

    public ExitUserAccessCommand(Context context, String groupId) {
        super(context);
        this.groupId = groupId;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    /**
     * params is inherited and reused, so repeated calls just overwrite the groupId entry.
     */
    @Override
    public Map getParams() {
        params.put("groupId", groupId);
        return params;
    }

    @Override
    public String getCommand() {
        return "exit_user_access";
    }
}
