/*
 * Clears data at three levels. clearCache logs and reports the action, then empties the image,
 * disk and network caches. clearAllCache also removes the app's cache storage, and clearAllData
 * removes user data as well. The wider methods call clearCache first, so each one logs and reports
 * its own event and then "clear_cache".
 */
package com.tordero.shop.app.maintenance;

import android.content.Context;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.base.util.Logger;
import com.tordero.base.util.StorageCleaner;
import com.tordero.image.SHImageView;
import com.tordero.network.NetworkManager;

/**
 * 缓存清理
 */
public class CacheCleaner {

    /**
     * 清除缓存数据
     */
    public static void clearCache() {
        Logger.info("clear_cache");
        Analytics.onEvent("clear_cache");

        SHImageView.clearCache();

        DiskCache.clear();

        NetworkManager.clearCache();
    }

    /**
     * 清除所有数据
     */
    public static void clearAllData(Context context) {
        Logger.info("clear_all_data");
        Analytics.onEvent("clear_all_data");

        clearCache();
        StorageCleaner.clearCacheData(context);
        StorageCleaner.clearUserData(context);
    }

    /**
     * 清除所有缓存
     */
    public static void clearAllCache(Context context) {
        Logger.info("clear_all_cache");
        Analytics.onEvent("clear_all_cache");

        clearCache();
        StorageCleaner.clearCacheData(context);
    }
}
