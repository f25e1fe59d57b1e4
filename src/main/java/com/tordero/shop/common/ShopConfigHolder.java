/*
 * Keeps one Config in a static field: start code builds it once and hands it to setConfig, and the
 * rest of the app reads it through getConfig. Config only returns the values it was built with,
 * except getIcon, which decodes the icon resource on every call.
 */
package com.tordero.shop.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The app's build settings, set once by AppInitializer.
 */
public class ShopConfigHolder {

    /**
     * Null until setConfig runs; a later setConfig replaces it for every caller.
     */
    private static Config config;

    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config config) {
        ShopConfigHolder.config = config;
    }

    public static class Config {
        /**
         * All fields are final, so a Config never changes after it is built.
         */
        private final String appName;
        private final String versionName;
        private final int iconRes;
        private final String wxAppId;
        private final String analyticsKey;
        private final boolean devMode;
        private final boolean charityMode;
        private final boolean pushEnabled;
        private final boolean updateEnabled;

        public Config(String appName, String versionName, int iconRes, String wxAppId, String analyticsKey,
                      boolean devMode, boolean charityMode, boolean pushEnabled, boolean updateEnabled) {
            this.appName = appName;
            this.versionName = versionName;
            this.iconRes = iconRes;
            this.wxAppId = wxAppId;
            this.analyticsKey = analyticsKey;
            this.devMode = devMode;
            this.charityMode = charityMode;
            this.pushEnabled = pushEnabled;
            this.updateEnabled = updateEnabled;
        }

        public String getAppName() {
            return appName;
        }

        public String getVersionName() {
            return versionName;
        }

        /**
         * The launcher icon as a bitmap (share thumbnails, QR code logo).
         */
        public Bitmap getIcon() {
            // Each call decodes a new Bitmap from iconRes through AppContextHolder.context, so
            // that context must be set first.
            return BitmapFactory.decodeResource(AppContextHolder.context.getResources(), iconRes);
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public String getAnalyticsKey() {
            return analyticsKey;
        }

        public boolean isDevMode() {
            return devMode;
        }

        public boolean isCharityMode() {
            return charityMode;
        }

        public boolean isPushEnabled() {
            return pushEnabled;
        }

        public boolean isUpdateEnabled() {
            return updateEnabled;
        }
    }
}
