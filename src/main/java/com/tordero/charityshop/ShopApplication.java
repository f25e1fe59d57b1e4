/*
 * Runs AppInitializer once per process when the application object is created, before any activity
 * starts.
 */
package com.tordero.charityshop;

import android.app.Application;

import com.tordero.shop.init.AppInitializer;

public class ShopApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
    }
}
