/*
 * Sends switch_camera for one device; the device id is the only parameter, and both result hooks
 * are empty.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

/**
 * 切换摄像头
 */
public class SwitchCameraCommand extends AhcCommand {

    private String deviceId;

    public SwitchCameraCommand(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {

    }

    @Override
    public java.util.Map getParams() {
        params.put("deviceId", deviceId);
        return params;
    }

    @Override
    public String getCommand() {
        return "switch_camera";
    }
}
