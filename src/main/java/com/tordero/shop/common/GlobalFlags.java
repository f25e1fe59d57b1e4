package com.tordero.shop.common;

/**
 * Process-wide switches, set by AppInitializer.
 */
public class GlobalFlags {

    /**
     * Shows crash reports passed as "base_crash" in a dialog (dev builds).
     */
    public static boolean enabled;
}
