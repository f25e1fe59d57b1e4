/*
 * Starts NetworkManager, then initialises the HttpDnsManager singleton, sets its flags from
 * ConfigStore and registers it with NetworkManager. The manager is kept in a static field that
 * getHttpDnsManager returns, and that field stays null until init runs.
 */
package com.tordero.shop.app.common.bootstrap;

import android.app.Application;

import com.tordero.network.NetworkManager;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.httpdns.HttpDnsManager;
import com.tordero.shop.common.UrlConfig;

/**
 * Http Dns解析配置
 */
public class HttpDnsSetup {
    /**
     * Both flags default to true when ConfigStore has no value. They are read only inside init, so
     * values stored later, for example by the config push in PushSetup, take effect on the next
     * init.
     */
    public static String httpDnsEnableKey = "httpDnsEnable";//是否开启httpdns
    public static String httpDnsFirstKey = "httpDnsFirst";//是否开启httpdns失败后终于再用本地dns

    static HttpDnsManager httpDnsManager;

    public static void init(Application application, boolean dev) {
        NetworkManager.init(application,dev);

        //http dns解析
        httpDnsManager = HttpDnsManager.getInstance();
        httpDnsManager.init(UrlConfig.getHttpDnsUrl(), dev);
        HttpDnsManager.getInstance().setEnabled(ConfigStore.getBoolean(httpDnsEnableKey, true));//是否开启httpdns,默认开启
        HttpDnsManager.getInstance().setFallbackEnabled(ConfigStore.getBoolean(httpDnsFirstKey, true));//是否开启httpdns失败后终于再用本地dns，默认开启
        // Registered after both flags are set, so NetworkManager receives the manager already
        // configured.
        NetworkManager.setHttpDns(httpDnsManager);
    }

    public static HttpDnsManager getHttpDnsManager() {
        return httpDnsManager;
    }
}
