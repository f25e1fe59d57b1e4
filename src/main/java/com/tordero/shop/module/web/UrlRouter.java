/*
 * Turns web page URLs into intents for native screens, or returns null when the page should stay
 * on the web. init must run first: it registers the invitation alias, loads regex intercept rules
 * from ConfigStore, and reloads them on every config change. routeUrl tries, in order, the
 * intercept rules, a product URL under the shop base, the same under the charity base, and the
 * pay-option page; the first hit wins.
 */
package com.tordero.shop.module.web;

import android.content.Intent;
import android.net.Uri;

import com.tordero.analytics.Analytics;
import com.tordero.core.util.JsonUtils;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.module.web.fragment.entities.H5ToNativeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlRouter {
    /**
     * Maps a URL fragment to the URL that replaces it; keys are matched by substring, not by
     * prefix.
     */
    static Map<String, String> statementAliases = new HashMap<>();
    static List<H5ToNativeConfig> interceptConfigs = new ArrayList<>();

    public static void init() {
        statementAliases.put(UrlConfig.getWebBaseUrl() + "invitation", UrlConfig.getWebBaseUrl() + "inviteStatement");
        loadInterceptPages();
        // A fetched config brings new interceptPages.
        ConfigStore.addListener(UrlRouter::loadInterceptPages);
    }

    public static void loadInterceptPages() {
        // Replaces the whole list; routeUrl tolerates it being null.
        interceptConfigs = JsonUtils.parseList(ConfigStore.getString("interceptPages"), H5ToNativeConfig.class);
    }

    public static String resolveAlias(String url) {
        for (Map.Entry<String, String> entry : statementAliases.entrySet()) {
            // HashMap iteration order is unspecified, so if keys overlap, any matching entry may
            // win.
            if (url.contains(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public static Intent routeUrl(String url) {
        if (interceptConfigs != null) {
            for (H5ToNativeConfig config : interceptConfigs) {
                try {
                    // matches needs the regex to cover the whole URL; a bad pattern or a routing
                    // failure is logged and the next rule is tried.
                    if (url.matches(config.url)) {
                        Intent intent = IntentRouter.getRouteIntent(IntentRouter.buildPageUrl(config.page));
                        return IntentRouter.applyQueryExtras(intent, url);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }

        Intent intent = buildDetailIntent(url, UrlConfig.getShopWebUrl());
        if (intent == null) {
            intent = buildDetailIntent(url, UrlConfig.getCharityWebUrl());
        }

        if (intent == null) {
            // indexOf == 0 is a prefix test, and the trailing '?' means a bare pay/option URL with
            // no query is not routed.
            if (url.indexOf(UrlConfig.getWebBaseUrl() + "pay/option?") == 0) {
                Uri uri = Uri.parse(url);
                String orderNumber = uri.getQueryParameter("orderNumber");
                String isHaitao = uri.getQueryParameter("hasHaiTao");
                intent = IntentRouter.getPageIntent(SHActivityType.PAY);
                intent.putExtra("orderNumber", orderNumber);
                // Boolean.valueOf gives false for a missing or non-"true" value, so an absent
                // hasHaiTao gives false; a missing orderNumber is stored as null.
                intent.putExtra("isHaiTao", Boolean.valueOf(isHaitao));
            }
        }
        return intent;
    }

    private static Intent buildDetailIntent(String url, String baseUrl) {
        // With base "B/", the URL "B/shop/sku/42.html?x=1" gives id "42"; the id ends at the first
        // ".html" after the prefix, and without one no intent is built.
        if (url.indexOf(baseUrl + "shop/sku/") == 0) {
            int start = (baseUrl + "shop/sku/").length();
            int end = url.indexOf(".html", start);
            if (end < 0) {
                return null;
            }
            String id = url.substring(start, end);
            Intent intent = IntentRouter.getPageIntent(SHActivityType.DETAIL);
            intent.putExtra("id", id);
            // The event fires only when a detail intent is actually returned.
            Analytics.onEvent("h5_to_detail");
            return intent;
        }
        return null;
    }
}
