/*
 * Static helpers for the soft keyboard, the screen width, checking whether a package is installed
 * and checking whether external storage is mounted. They share no state except the cached screen
 * size.
 */
package com.tordero.shop.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Environment;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tordero.base.util.Logger;

/**
 * 设备工具类
 */
public class DeviceUtils {
    /**
     * Both values are filled together on the first getScreenWidth call. 0 means not measured yet.
     */
    static int screenWidth = 0, screenHeight = 0;

    /**
     * 手动隐藏键盘
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from editText, so the field must be attached to a window for the
        // keyboard to close.
        imManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.showSoftInput(editText, 0);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // The first measured width is reused for the life of the process, even if the display
        // later changes size or orientation.
        if (screenWidth > 0) {
            return screenWidth;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        return screenWidth;
    }

    /**
     * 判断应用APP是否安装
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageInfo packageInfo = null;
        try {
            // uri is treated as a package name. An unknown package throws NameNotFoundException,
            // which is logged, leaves packageInfo null and returns false.
            packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(e);
        }
        return packageInfo != null;
    }
    /**
     * 检查sd卡是否可用
     */
    public static boolean isSdCardMounted() {
        // True only in the fully mounted state; read-only or removed storage returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
