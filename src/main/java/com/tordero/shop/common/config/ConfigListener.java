/*
 * Callback run after remote config is fetched and stored.
 */
package com.tordero.shop.common.config;

public interface ConfigListener {
    void onConfigUpdated();
}
