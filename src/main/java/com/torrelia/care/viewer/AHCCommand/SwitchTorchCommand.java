/*
 * Sends switch_torch for one camera of a device, with an openFlag int giving the wanted state. The
 * three values go into the inherited params map, and the result hooks do nothing.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 开关补光灯
 */
public class SwitchTorchCommand extends AhcCommand {

    private String deviceId;
    private int cameraId;
    private int openFlag;

    public SwitchTorchCommand(Context context, String deviceId, int cameraId, int openFlag) {
        super(context);
        this.deviceId = deviceId;
        this.cameraId = cameraId;
        this.openFlag = openFlag;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("deviceId", deviceId);
        // cameraId and openFlag are boxed to Integer and sent without validation.
        params.put("cameraId", cameraId);
        params.put("openFlag", openFlag);
        return params;
    }

    @Override
    public String getCommand() {
        return "switch_torch";
    }
}
