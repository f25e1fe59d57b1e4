/*
 * Typed get and put helpers over one SharedPreferences file. Each call joins group and key into a
 * single preference name. The preferences are fetched anew from AppContextHolder.context on every
 * call, so that field has to be set before first use.
 */
package com.tordero.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordero.shop.common.AppContextHolder;

/**
 * 本地缓存. One store for the whole app, kept across restarts in a private preferences file.
 * Every value sits under a group and a key. Writes are committed at once.
 */
public class DiskCache {

    private static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences("disk_cache", Context.MODE_PRIVATE);
    }

    private static String name(String group, String key) {
        // For example, group "user" and key "id" become the name "user/id".
        return group + "/" + key;
    }

    public static String getString(String group, String key, String defValue) {
        return prefs().getString(name(group, key), defValue);
    }

    public static void putString(String group, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the write is done.
        prefs().edit().putString(name(group, key), value).commit();
    }

    public static int getInt(String group, String key, int defValue) {
        // Reading a name stored with another type throws ClassCastException, as SharedPreferences
        // does.
        return prefs().getInt(name(group, key), defValue);
    }

    public static void putInt(String group, String key, int value) {
        prefs().edit().putInt(name(group, key), value).commit();
    }

    public static long getLong(String group, String key, long defValue) {
        return prefs().getLong(name(group, key), defValue);
    }

    public static void putLong(String group, String key, long value) {
        prefs().edit().putLong(name(group, key), value).commit();
    }

    public static boolean getBoolean(String group, String key, boolean defValue) {
        return prefs().getBoolean(name(group, key), defValue);
    }

    public static void putBoolean(String group, String key, boolean value) {
        prefs().edit().putBoolean(name(group, key), value).commit();
    }

    /**
     * 清除全部缓存
     */
    public static void clear() {
        // Removes every group at once, not just one.
        prefs().edit().clear().commit();
    }
}
