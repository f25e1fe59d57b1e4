/*
 * Reports connectivity from the active network and finds the device's IPv4 address. Both
 * connectivity checks go through activeNetwork, which gives null when there is no
 * ConnectivityManager or no active network, and both treat null as offline.
 */
package com.tordero.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络状态
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi is reported only when it is the connected active network; a Wi-Fi link that is not
        // the active network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The first IPv4 address of this device that is not a loopback address, or "" when none.
     */
    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, so the
            // first match wins when several IPv4 addresses exist.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is logged through Logger.error, which also
            // reaches its exception listener, and then falls through to the empty result.
            Logger.error(e);
        }
        return "";
    }
}
