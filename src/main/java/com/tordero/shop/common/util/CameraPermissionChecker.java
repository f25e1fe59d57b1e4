/*
 * Asks ContextCompat whether CAMERA is granted, using AppContextHolder.context, so that context
 * must be set; it only checks and never requests the permission.
 */
package com.tordero.shop.common.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.tordero.shop.common.AppContextHolder;

/**
 * Whether the app holds the camera permission.
 */
public class CameraPermissionChecker {

    public static boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(AppContextHolder.context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
