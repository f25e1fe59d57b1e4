/*
 * Bridges the login session between the shared HTTP client's cookie store and the app's web views.
 * Cookies read from the HTTP client are turned into "name=value;domain=..." strings that
 * syncCookies pushes to web pages. Clearing wipes both stores, the HTTP client first and then the
 * web views.
 */
package com.tordero.shop.common.user;

import android.content.Context;
import android.text.TextUtils;

import com.tordero.network.base.HttpClient;
import com.tordero.shop.common.UrlConfig;
import com.tordero.webview.SHWebView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;

/**
 * 用户信息在cookie中的同步
 */
public class UserCookieSync {

    /**
     * 清除所有的cookie
     */
    public static void clearCookies(Context context) {
        HttpClient.getInstance().clearCookies();
        clearWebCookies(context);
    }

    /**
     * Cookies with an empty name or value are skipped, so a cookie a=1 on domain x.com becomes
     * "a=1;domain=x.com". The result is an empty list when the client holds no usable cookies.
     */
    public static List<String> getCookieList() {
        List<String> result = new ArrayList<>();
        List<Cookie> list = HttpClient.getInstance().getCookies();
        for (Cookie cookie : list) {
            StringBuilder sb = new StringBuilder();
            String name = cookie.name();
            String value = cookie.value();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                sb.append(name);
                sb.append("=");
                sb.append(value);
                sb.append(";");
                sb.append("domain=");
                sb.append(cookie.domain());

                result.add(sb.toString());
            }
        }

        return result;
    }

    /**
     * 同步cookies到h5页面
     */
    public static void syncCookies(Context context,
                                   String url, List<String> lists) {
        SHWebView.syncCookies(context, url, lists);
        // The same list is written a second time for the web base URL, so pages on the base site
        // get the cookies even when url points to another host.
        SHWebView.syncCookies(context, UrlConfig.getWebBaseUrl(), lists);
    }

    /**
     * 清除web中的Cookies;
     */
    public static void clearWebCookies(Context context) {
        SHWebView.clearCookies(context);
    }
}
