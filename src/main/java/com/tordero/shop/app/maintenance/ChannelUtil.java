/*
 * Resolves the distribution channel name and keeps it in a static field. The lookup tries the
 * in-memory value first, then a copy saved in DiskCache for the current version code, then a
 * META-INF entry inside the installed APK, which is saved for next time. If all of these are
 * empty, a fixed name chosen by dev mode is returned. Saving the version code with the channel
 * makes an upgraded install scan the APK again.
 */
package com.tordero.shop.app.maintenance;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tordero.core.cache.DiskCache;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.ShopConfigHolder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道包渠道处理工具类
 */
public class ChannelUtil {

    /**
     * An empty value means not yet resolved, and getChannel overwrites it with the result of each
     * lookup step.
     */
    private static String channel = "";

    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = readSavedChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        channel = readChannelFromApk(context, "channel");
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(context, channel);
            return channel;
        }

        // The fallback is returned but not stored, so later calls repeat the DiskCache and APK
        // lookups.
        boolean dev = ShopConfigHolder.getConfig().isDevMode();
        return dev ? "tongyong" : "test";
    }

    /**
     * 读取apk里面的渠道号
     *
     * @param channelEntryFile APK文件里面的渠道标示文件
     */
    private static String readChannelFromApk(Context context, String channelEntryFile) {
        //从apk包中获取
        ApplicationInfo appInfo = context.getApplicationInfo();
        String sourceDir = appInfo.sourceDir;
        ZipFile zipfile = null;
        String channel = "";
        String prefix = "META-INF/" + channelEntryFile;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first matching entry wins, so if several exist the order of the zip entries
                // decides which one.
                if (entryName.startsWith(prefix)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }

        // Keeps everything after the first underscore: "META-INF/channel_abc_2" splits into three
        // parts and yields "abc_2". A name with no underscore, or no match at all (channel still
        // ""), yields "".
        String chArray[] = channel.split("_");
        if (chArray != null && chArray.length >= 2) {
            channel = channel.substring(chArray[0].length() + 1);
        } else {
            channel = "";
        }
        return channel;
    }

    /**
     * 保存渠道号
     */
    private static void saveChannel(Context context, String channel) {
        DiskCache.putString("APP", "channel", channel);
        int version = getVersionCode(context);
        DiskCache.putInt("APP", "channel_version", version);
    }

    /**
     * 读取已经保存的渠道号信息
     * 只在读取的时候对比版本号，一旦获取后则以后的渠道版本号都是相同的
     */
    private static String readSavedChannel(Context context) {
        int version = getVersionCode(context);
        // -1 means the package info could not be read, and in that case any saved channel is
        // ignored.
        if (version == -1) {
            return "";
        }

        int oldVersion = DiskCache.getInt("APP", "channel_version", -1);
        if (oldVersion == -1) {
            return "";
        }

        // A version mismatch means the saved channel came from a different build, so the APK is
        // scanned again and the result overwrites the stored pair.
        if (version != oldVersion) {
            return "";
        }

        return DiskCache.getString("APP", "channel", "");
    }

    /**
     * 获取版本号
     */
    private static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
        }
        return versionCode;
    }
}
