/*
 * Returns the phone's latest Wi-Fi scan results, never null.
 */
package com.torrelia.care.viewer.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks the phone's last scan found.
 */
public class WifiScanHelper {
    private final WifiManager wifiManager;

    public WifiScanHelper(Context context) {
        // The service is taken from the application context, so the helper holds no reference to
        // an activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public List<ScanResult> getScanResults() {
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        // A missing service or a null list both become an empty list.
        return results == null ? new ArrayList<>() : results;
    }
}
