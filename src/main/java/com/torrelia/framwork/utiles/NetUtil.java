package com.torrelia.framwork.utiles;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The phone's network: its kind, Wi-Fi name and IPv4 address.
 */
public class NetUtil {

    /** ConnectivityManager.TYPE_WIFI (1), TYPE_MOBILE (0)...; -1 when not connected. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** The SSID of the Wi-Fi the phone is on, without quotes; "" when none. */
    public static String getWifiName(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = manager == null || manager.getConnectionInfo() == null ? null : manager.getConnectionInfo().getSSID();
        return ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID) ? "" : ssid.replace("\"", "");
    }

    /** The first IPv4 address that is not loopback; "" when none. */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
