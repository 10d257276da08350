/*
 * Read-only holder of a device's network state, exposed through getters only: a connect flag, IP
 * and MAC address strings, a network type, a signal strength and a Wi-Fi SSID.
 */
package com.ixvevan.client.bean;

public class NetWorkInfo {
    private int connectFlag;
    private String ipAddress;
    private String macAddress;
    private int netType;
    private int signalStrength;
    private String wifiSSID;

    public int getConnectFlag() {
        return connectFlag;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getNetType() {
        return netType;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }
}
