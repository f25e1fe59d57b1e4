/*
 * Returns the default display size in pixels, cached in static fields after the first lookup.
 */
package com.tordero.shop.common.view.screen;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {
    static int screenWidth;
    static int screenHeight;
    public static int getScreenWidth(Context c)
    {
        // Either getter fills both fields, so after one call the other returns the cached value;
        // zero counts as not yet read.
        if(screenWidth > 0){
            return screenWidth;
        }
        WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        return screenWidth;
    }

    public static int getScreenHeight(Context c)
    {
        if(screenHeight > 0){
            return screenHeight;
        }
        WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;

        return screenHeight;
    }
}
