package com.torrelia.care.viewer.add.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Puts the phone on a Wi-Fi network found by a scan (the camera's hotspot, or the network the
 * phone was on before): finds the phone's saved entry for it, or saves a new one, and joins it.
 */
public class WifiConnectHelper {

    /**
     * The kind of security a scanned network asks for, read from its capabilities.
     */
    public static class WifiConfigBuilder {
        public static final String OPEN = "OPEN";

        public static String getSecurity(ScanResult result) {
            String capabilities = result.capabilities == null ? "" : result.capabilities;
            for (String security : new String[]{"WEP", "PSK", "EAP"}) {
                if (capabilities.contains(security)) {
                    return security;
                }
            }
            return OPEN;
        }
    }

    private static String securityOf(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return "PSK";
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return "EAP";
        }
        return config.wepKeys != null && config.wepKeys[0] != null ? "WEP" : WifiConfigBuilder.OPEN;
    }

    /**
     * The phone's saved entry for this network with this security, or null when there is none.
     */
    public static WifiConfiguration getWifiConfiguration(WifiManager wifiManager, ScanResult result, String security) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return null;
        }
        String ssid = "\"" + result.SSID + "\"";
        for (WifiConfiguration config : configs) {
            if (ssid.equals(config.SSID) && security.equals(securityOf(config))) {
                return config;
            }
        }
        return null;
    }

    /**
     * Saves the network with the password (none for an open one) and joins it. Of the open
     * networks saved before, only the newest maxOpenKept - 1 stay.
     */
    public static boolean connectToNewNetwork(Context context, WifiManager wifiManager, ScanResult result, String password, int maxOpenKept) {
        String security = WifiConfigBuilder.getSecurity(result);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + result.SSID + "\"";
        if ("PSK".equals(security)) {
            config.preSharedKey = "\"" + password + "\"";
        } else if ("WEP".equals(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepKeys[0] = "\"" + password + "\"";
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            removeOldOpenNetworks(wifiManager, maxOpenKept - 1);
        }
        config.networkId = wifiManager.addNetwork(config);
        return config.networkId != -1 && connectToConfiguredNetwork(context, wifiManager, config, true);
    }

    private static void removeOldOpenNetworks(WifiManager wifiManager, int keep) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        int open = 0;
        for (int i = configs.size() - 1; i >= 0; i--) {
            if (WifiConfigBuilder.OPEN.equals(securityOf(configs.get(i))) && ++open > keep) {
                wifiManager.removeNetwork(configs.get(i).networkId);
            }
        }
    }

    /**
     * Joins a saved network, leaving the others enabled; reassociate forces the switch now.
     */
    public static boolean connectToConfiguredNetwork(Context context, WifiManager wifiManager, WifiConfiguration config, boolean reassociate) {
        if (!wifiManager.enableNetwork(config.networkId, true)) {
            return false;
        }
        return reassociate ? wifiManager.reassociate() : wifiManager.reconnect();
    }
}
