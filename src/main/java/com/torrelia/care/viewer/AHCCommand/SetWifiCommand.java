/*
 * Sends set_wifi to give one device an SSID and password. getParams writes the three strings into
 * the inherited params map, and nothing is read from the reply.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 设置wifi
 */
public class SetWifiCommand extends AhcCommand {

    private String deviceId;
    private String ssid;
    private String password;

    public SetWifiCommand(Context context, String deviceId, String ssid, String password) {
        super(context);
        this.deviceId = deviceId;
        this.ssid = ssid;
        this.password = password;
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
        // The SSID and password are passed as given, with no check for null or empty values.
        params.put("ssid", ssid);
        params.put("password", password);
        return params;
    }

    @Override
    public String getCommand() {
        return "set_wifi";
    }
}
