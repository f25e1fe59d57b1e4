/*
 * Logs a summary of the device: the build fields are formatted into a shared static string on the
 * caller's thread, then a background thread looks up the version of one specific installed
 * package. It logs both, preceded by the optional extra message when there is one. The two static
 * strings start as fallback text, so when a step fails, the fallback text is what gets logged.
 */
package com.tordero.shop.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tordero.base.util.Logger;

import java.util.List;

public class DeviceInfoCollector {

    private static String systemInfo = "获取系统信息失败";
    private static String wechatVersion = "获取微信版本号失败";

    public static void collectDeviceInfo(Context context, final String extraMsg) {
        try {
            systemInfo =
                    "手机品牌: " + Build.BRAND + "\n" +
                    "手机型号: " + Build.MODEL + "\n" +
                    "SDK版本: " + Build.VERSION.SDK_INT + "\n" +
                    "手机系统版本: " + Build.VERSION.INCREMENTAL + "\n" +
                    "Android系统版本: " + Build.VERSION.RELEASE;
        } catch (Throwable e) {
            Logger.error(e);
        }
        // Listing installed packages can be slow, so it runs on a new thread and the method
        // returns before anything is logged.
        new Thread() {
            @Override
            public void run() {
                final PackageManager pm = context.getPackageManager();
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                for (PackageInfo info : packages) {
                    if ("com.tencent.mm".equals(info.packageName)) {
                        // The found version stays in the static field, so later calls keep
                        // reporting it even when no package matches.
                        wechatVersion = "\n微信版本号: " + info.versionName;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(extraMsg)) {
                    Logger.log(new String[]{extraMsg, systemInfo, wechatVersion});
                } else {
                    Logger.log(new String[]{systemInfo, wechatVersion});
                }
            }
        }.start();
    }
}
