/*
 * Each getter picks a production or test address by useProductionServer; server() then swaps in
 * the shop.server system property when it is set and non-empty.
 */
package com.tordero.shop.common;

/**
 * Base addresses of the servers. The system property "shop.server" (for example
 * "http://127.0.0.1:8080/") points all of them at one other server.
 */
public class UrlConfig {

    /**
     * Read on every getter call, so changing it redirects later requests without a restart.
     */
    public static boolean useProductionServer = true;

    private static String server(String defaultUrl) {
        String server = System.getProperty("shop.server");
        return server == null || server.isEmpty() ? defaultUrl : server;
    }

    public static String getApiBaseUrl() {
        return server(useProductionServer ? "http://api.mall.example/" : "http://api.mall-test.example/");
    }

    public static String getWebBaseUrl() {
        return server(useProductionServer ? "http://m.mall.example/" : "http://m.mall-test.example/");
    }

    public static String getShopWebUrl() {
        return server("http://shop.m.retail.example/");
    }

    public static String getCharityWebUrl() {
        return server("http://charityshop.m.retail.example/");
    }

    public static String getLoginUrl() {
        // The property value is joined directly with "login" (and "httpdns" below), so it needs
        // its trailing slash.
        return server(useProductionServer ? "https://login.prod.example/" : "https://login.test.example/") + "login";
    }

    /**
     * A login host the code names; under "shop.server" that server's login page.
     */
    public static String getLoginHost(String defaultUrl) {
        String server = System.getProperty("shop.server");
        // defaultUrl comes back only when the property is unset; when it is set, the result is
        // getLoginUrl, not the default.
        return server == null || server.isEmpty() ? defaultUrl : getLoginUrl();
    }

    public static String getHttpDnsUrl() {
        String server = System.getProperty("shop.server");
        return server == null || server.isEmpty() ? "http://203.107.1.1/ACCOUNT_ID/d" : server + "httpdns";
    }
}
