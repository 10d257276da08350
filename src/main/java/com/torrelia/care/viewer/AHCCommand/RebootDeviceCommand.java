/*
 * Asks one device to reboot with "reboot_device", sending only its id. The callbacks do nothing
 * and no reply data is read.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 重启设备
 */
public class RebootDeviceCommand extends AhcCommand {

    private String deviceId;

    public RebootDeviceCommand(Context context, String deviceId) {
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
    public Map getParams() {
        params.put("deviceId", deviceId);
        return params;
    }

    @Override
    public String getCommand() {
        return "reboot_device";
    }
}
