/*
 * Removes a dac from a device with "remove_dac". The request carries the device id, dac type and
 * dac id, all set at construction and sent unchanged.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 删除外设
 */
public class RemoveDacCommand extends AhcCommand {

    private String deviceId;
    private int dacType;
    /**
     * This is a long, as in AddDacCommand and OperateDacCommand, so the same id value used when
     * adding can be passed here.
     */
    private long dacId;

    public RemoveDacCommand(Context context, String deviceId, int dacType, long dacId) {
        super(context);
        this.deviceId = deviceId;
        this.dacType = dacType;
        this.dacId = dacId;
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
        params.put("dacType", dacType);
        params.put("dacId", dacId);
        return params;
    }

    @Override
    public String getCommand() {
        return "remove_dac";
    }
}
