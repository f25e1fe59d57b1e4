/*
 * Key-value store for remote configuration, kept under the "config" DiskCache namespace.
 * fetchRemote runs CmsConfigRequest, writes each non-null value of the returned JSON object as a
 * string, stamps the update time, and then notifies every registered listener. Readers parse those
 * strings back through getString, getBoolean and getList. Listeners are held statically until
 * removed.
 */
package com.tordero.shop.common.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.config.request.CmsConfigRequest;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigStore {
    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop iterates.
     */
    static List<ConfigListener> listeners = new CopyOnWriteArrayList<ConfigListener>();
    static String KEY_FIRST_INSTALL = "firstInstall";
    static String KEY_LAST_UPDATE_TIME = "lastUpdateTime";
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
     */
    static long UPDATE_INTERVAL = 2 * 60 * 60 * 1000;

    public static void initFirstInstall() {
        // The first call stores false; later calls read false and write nothing.
        if (DiskCache.getBoolean("config", KEY_FIRST_INSTALL, true)) {
            DiskCache.putBoolean("config", KEY_FIRST_INSTALL, false);
        }
    }
    
    public static void addListener(ConfigListener l) {
        listeners.add(l);
    }
    
    public static void removeListener(ConfigListener l) {
        listeners.remove(l);
    }
    
    public static void fetchRemote(boolean force) {
        if (!force) {
            long lastUpdatetime = DiskCache.getLong("config", KEY_LAST_UPDATE_TIME, 0L);
            // For example, last update at 10,000,000 ms and now 15,000,000: the difference of
            // 5,000,000 is under 7,200,000, so no request is made. A forced fetch skips this
            // check.
            if (System.currentTimeMillis() - lastUpdatetime < UPDATE_INTERVAL) {
                return;
            }
        }
        
        CmsConfigRequest request = new CmsConfigRequest();
        request.setCallback(new NetworkErrorHandler<SHResponse<JSONObject>>() {
            @Override
            public void onSuccess(SHResponse<JSONObject> msg) {
                // The time is stamped only on success, so a failed fetch is retried on the next
                // non-forced call.
                DiskCache.putLong("config", KEY_LAST_UPDATE_TIME, System.currentTimeMillis());
                if (msg.data != null) {
                    putAll(msg.data);
                }
                // Listeners are notified even when the response carries no data.
                for (ConfigListener l : listeners) {
                    l.onConfigUpdated();
                }
            }
        });
        request.execute();
    }
    
    public static void putAll(Map<String, ?> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Each value is stored through toString(). An entry with a null value is skipped,
            // leaving any stored value for that key in place.
            if (entry.getValue() == null) {
                continue;
            }
            DiskCache.putString("config", entry.getKey(), entry.getValue().toString());
        }
    }
    
    public static String getString(String key) {
        return DiskCache.getString("config", key, "");
    }
    
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Any stored value other than "false", in any letter case, counts as true, and a missing
        // key gives the default. For example, "FALSE" gives false and "0" gives true.
        return !DiskCache.getString("config", key, String.valueOf(defaultValue)).toLowerCase().equals("false");
    }
    
    public static <T> List<T> getList(String key, Class<T> clazz) {
        String s = DiskCache.getString("config", key, "");
        List<T> list;
        // A missing value returns null rather than an empty list, so callers have to check for
        // null.
        if (TextUtils.isEmpty(s)) {
            list = null;
        } else {
            Logger.debug(s);
            list = JsonUtils.parseList(s, clazz);
        }
        return list;
    }
}
