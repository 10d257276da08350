/*
 * Fetches the Wi-Fi networks a device reports, via get_wifi_list. onSuccess stores the wifiList
 * entry of the inherited result map, and getWifiList hands that same list to callers.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.ixvevan.client.bean.WiFiInfo;
import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.List;
import java.util.Map;

/**
 * 获取wifi列表
 */
public class GetWifiListCommand extends AhcCommand {

    private String deviceId;
    private List<WiFiInfo> wifiList;

    public GetWifiListCommand(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {
        // This unchecked cast only checks that the value is a List, so a wrong element type fails
        // later, when an element is read. A missing key leaves the field null.
        wifiList = (List<WiFiInfo>) result.get("wifiList");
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
        return "get_wifi_list";
    }

    public List<WiFiInfo> getWifiList() {
        return wifiList;
    }
}
