/*
 * Sends "remove_device" with an explicit group id and device id. Unlike the add-by-did and
 * add-by-lansearch commands, the group comes from the caller rather than from preferences.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 从群组删除设备
 */
public class RemoveDeviceCommand extends AhcCommand {

    private String groupId;
    private String deviceId;

    public RemoveDeviceCommand(Context context, String groupId, String deviceId) {
        super(context);
        this.groupId = groupId;
        this.deviceId = deviceId;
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
        params.put("deviceId", deviceId);
        return params;
    }

    @Override
    public String getCommand() {
        return "remove_device";
    }
}
