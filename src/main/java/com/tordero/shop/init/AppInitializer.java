package com.tordero.shop.init;

import android.app.Application;

/**
 * Takes the Application, which lives as long as the process, not one Activity.
 */
public class AppInitializer {

    /**
     * 初始化
     */
    public static void init(Application context) {
    }
}
