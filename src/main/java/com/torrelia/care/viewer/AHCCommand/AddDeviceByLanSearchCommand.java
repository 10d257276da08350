/*
 * Builds an "add_device_by_lansearch" request from the device id and the "groupId" preference. The
 * group is read only when getParams runs, not when the command is created.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.util.Map;

/**
 * 添加局域网搜到的设备到当前群组 (the "groupId" kept when the add began)
 */
public class AddDeviceByLanSearchCommand extends AhcCommand {

    private String deviceId;

    public AddDeviceByLanSearchCommand(Context context, String deviceId) {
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
        // A null or stale stored group id goes out as it is, because the value is not checked
        // here.
        params.put("groupId", PreferenceHelper.getInstance(context).getString("groupId"));
        return params;
    }

    @Override
    public String getCommand() {
        return "add_device_by_lansearch";
    }
}
