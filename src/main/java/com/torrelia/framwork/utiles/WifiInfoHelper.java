package com.torrelia.framwork.utiles;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * What the phone's Wi-Fi is at one moment: on or off, connected, the network name and the
 * gateway's address (the camera's own address when the phone is on its hotspot).
 */
public class WifiInfoHelper {

    private boolean wifiEnabled;
    private boolean wifiConnected;
    private String ssid = "";
    private String gateIp = "";

    /** Reads the current state into this object and returns it. */
    public WifiInfoHelper load(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return this;
        }
        wifiEnabled = manager.isWifiEnabled();
        WifiInfo info = manager.getConnectionInfo();
        wifiConnected = wifiEnabled && info != null && info.getNetworkId() != -1;
        if (wifiConnected) {
            ssid = NetUtil.getWifiName(context);
            gateIp = Formatter.formatIpAddress(manager.getDhcpInfo().gateway);
        } else {
            ssid = "";
            gateIp = "";
        }
        return this;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    public String getSsid() {
        return ssid;
    }

    public String getGateIp() {
        return gateIp;
    }

    @Override
    public String toString() {
        return "WifiInfoHelper{wifiEnabled=" + wifiEnabled + ", wifiConnected=" + wifiConnected
                + ", ssid='" + ssid + "', gateIp='" + gateIp + "'}";
    }
}
