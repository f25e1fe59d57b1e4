/*
 * Builds plain-text diagnostic reports for crash and error logging. getErrorReport renders the
 * stack trace of a throwable and then of each cause in turn, and appends the output of
 * getDeviceReport. That report gathers user, version, network, Wi-Fi, model and memory figures,
 * and getWifiInfo supplies the DHCP details. intToIp and intToBytes together turn the int
 * addresses held by DhcpInfo into dotted strings; all methods are static and keep no state.
 */
package com.tordero.shop.app.common;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.tordero.base.util.Logger;
import com.tordero.base.util.NetworkUtils;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.user.UserPrefs;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 获取错误报告
     */
    public static String getErrorReport(Context context, Throwable ex) {
        StringBuilder sb = new StringBuilder();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The writer stays open through the cause loop so every trace lands in one buffer, and
        // close flushes it before sw is read.
        ex.printStackTrace(pw);

        Throwable thr = ex.getCause();
        while (thr != null) {
            thr.printStackTrace(pw);
            thr = thr.getCause();
        }
        pw.close();
        sb.append(sw.toString()).append("\n");
        sb.append(getDeviceReport(context));
        return sb.toString();
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceReport(Context context) {
        StringBuilder sb = new StringBuilder();

        // An exception while gathering any field is logged and swallowed, so the report keeps
        // whatever lines were appended before the failure and may be an empty string.
        try {
            sb.append("userId:").append(UserPrefs.getUserId()).append("login:").append(UserPrefs.isLogin()).append("\n")
                    .append("version:").append(ShopConfigHolder.getConfig().getVersionName()).append("\n")
                    .append("ip:").append(NetworkUtils.getIpAddress()).append("\n")
                    .append("wifi:").append(getWifiInfo(context)).append("\n")
                    .append("model:").append(android.os.Build.MODEL).append("\n")
                    .append("maxMemory:").append((int) Runtime.getRuntime().maxMemory() / 1024 / 1024).append("\n")
                    .append("usedMemory:").append((int) Runtime.getRuntime().totalMemory() / 1024 / 1024).append("\n");
        } catch (Exception e) {
            Logger.debug(new Object[]{e});
        }

        return sb.toString();
    }

    /**
     * 获取连接wifi信息
     */
    public static String getWifiInfo(Context context) {
        WifiManager myWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = myWifiManager.getDhcpInfo();

        String wifiId = myWifiManager.getConnectionInfo().getSSID();

        String strDns = "当前连接Wifi信息如下：" + wifiId + "\n"
                + "ip:" + intToIp(dhcpInfo.ipAddress) + "\n"
                + "mask:" + intToIp(dhcpInfo.netmask) + "\n"
                + "netgate:" + intToIp(dhcpInfo.gateway) + "\n"
                + "dns:" + intToIp(dhcpInfo.dns1) + "\n";

        return strDns;
    }

    public static String intToIp(int i) {
        byte[] bs = intToBytes(i);
        String s = "";
        for (int end = bs.length - 1; end >= 0; --end) {
            // Masking with 0xFF turns a signed byte such as (byte) 0xC0, which is -64, back into
            // the range 0 to 255.
            s += (0x000000FF & (int) bs[end]);//保证为正数
            if (end > 0)
                s += ".";
        }
        return s;
    }

    /**
     * Splits the int big-endian, so index 0 holds bits 24 to 31 and index 3 holds bits 0 to 7.
     */
    public static byte[] intToBytes(int i) {
        byte[] targets = new byte[4];
        for (int j = 0; j < targets.length; j++) {
            targets[j] = (byte) (i >>> (targets.length - 1 - j) * 8 & 0x000000FF);
        }
        return targets;
    }


}
