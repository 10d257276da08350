/*
 * Sends an "add_device_by_ap" request carrying the group id, the device id and the Wi-Fi ssid and
 * password. On success the device id in the reply replaces the one given, and getDeviceId returns
 * whichever value is current.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 热点添加设备: the device joins the group over its hotspot with the Wi-Fi given
 */
public class AddDeviceByApCommand extends AhcCommand {

    private String groupId;
    private String deviceId;
    private String ssid;
    private String password;

    public AddDeviceByApCommand(Context context, String groupId, String deviceId, String ssid, String password) {
        super(context);
        this.groupId = groupId;
        this.deviceId = deviceId;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public void onSuccess() {
        // This overwrites the constructor's value. Before success, getDeviceId returns the id
        // passed in; after it, the reply's id. A reply without "deviceId" leaves the field null,
        // and a value that is not a String fails the cast.
        deviceId = (String) result.get("deviceId");
    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("groupId", groupId);
        params.put("deviceId", deviceId);
        params.put("ssid", ssid);
        params.put("password", password);
        return params;
    }

    @Override
    public String getCommand() {
        return "add_device_by_ap";
    }

    public String getDeviceId() {
        return deviceId;
    }
}
