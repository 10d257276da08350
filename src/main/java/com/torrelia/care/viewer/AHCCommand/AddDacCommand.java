/*
 * Asks for a dac to be added to a device. The constructor keeps the device id, dac type, dac id
 * and DacSetting. getParams copies them into the inherited params map under fixed keys, and
 * getCommand names the request "add_dac". Neither callback does anything, so no reply data is
 * read.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.ixvevan.client.bean.DacSetting;
import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 添加外设
 */
public class AddDacCommand extends AhcCommand {

    private String deviceId;
    private int dacType;
    private long dacId;
    private DacSetting dacSetting;

    public AddDacCommand(Context context, String deviceId, int dacType, long dacId, DacSetting dacSetting) {
        super(context);
        this.deviceId = deviceId;
        this.dacType = dacType;
        this.dacId = dacId;
        this.dacSetting = dacSetting;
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
        params.put("dacSetting", dacSetting);
        return params;
    }

    @Override
    public String getCommand() {
        return "add_dac";
    }
}
