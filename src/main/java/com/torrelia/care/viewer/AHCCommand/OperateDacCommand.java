/*
 * Switches a dac on a device with "operate_dac". The device id, dac type, dac id and openFlag are
 * fixed at construction and copied into params by getParams. No reply data is read.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 打开或关闭外设
 */
public class OperateDacCommand extends AhcCommand {

    private String deviceId;
    private int dacType;
    private long dacId;
    /**
     * The flag is not checked here and goes out exactly as given.
     */
    private int openFlag;

    public OperateDacCommand(Context context, String deviceId, int dacType, long dacId, int openFlag) {
        super(context);
        this.deviceId = deviceId;
        this.dacType = dacType;
        this.dacId = dacId;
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
        params.put("dacType", dacType);
        params.put("dacId", dacId);
        params.put("openFlag", openFlag);
        return params;
    }

    @Override
    public String getCommand() {
        return "operate_dac";
    }
}
