/*
 * A static Context read by ShopConfigHolder.Config.getIcon and CameraPermissionChecker, so it must
 * be set before they run.
 */
package com.tordero.shop.common;

import android.content.Context;

/**
 * The application context, set once by AppInitializer.
 */
public class AppContextHolder {

    public static Context context;

    /**
     * True once the start has set context.
     */
    public static boolean initialized;
}
