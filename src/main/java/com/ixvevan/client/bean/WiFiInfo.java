/*
 * Read-only entry for one Wi-Fi network: its SSID, its signal strength and whether it is
 * encrypted.
 */
package com.ixvevan.client.bean;

public class WiFiInfo {
    private int signalStrength;
    private String wifiSSID;
    private boolean encrypted;

    public int getSignalStrength() {
        return signalStrength;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}
