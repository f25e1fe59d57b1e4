/*
 * Thin wrappers over IntentRouter that start activities. Page types become intents, and links go
 * either to their app page or to the WEBVIEW page with the link as an extra. startHome picks the
 * home page from UserPrefs. Callers supply the Activity or Context to start from.
 */
package com.tordero.shop.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tordero.shop.common.user.UserPrefs;

/**
 * Starts pages, app links and web pages.
 */
public class Navigator {

    public static void startIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startPage(Activity activity, SHActivityType type) {
        startIntent(activity, IntentRouter.getPageIntent(type));
    }

    /**
     * App links open their page; web links open in the web page, which hands the links that
     * UrlRouter maps to their native page.
     */
    public static void startUrl(Activity activity, String url) {
        // Always passes newPage false, so links followed inside that web page stay in it.
        openWebView(activity, url, false);
    }

    /**
     * Hands the link to the system, for example a browser.
     */
    public static void startUri(Activity activity, String url) {
        startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A shop owner goes to MAIN, a buyer to BUYER, anyone else to CHOOSE.
     */
    public static void startHome(Activity activity) {
        // Checked in this order, so a user who has a shop and is also a buyer lands on MAIN.
        if (UserPrefs.hasShop()) {
            startPage(activity, SHActivityType.MAIN);
        } else if (UserPrefs.isBuyer()) {
            startPage(activity, SHActivityType.BUYER);
        } else {
            startPage(activity, SHActivityType.CHOOSE);
        }
    }

    public static void startLogin(Activity activity) {
        startPage(activity, SHActivityType.LOGIN);
    }

    public static void startDetail(Activity activity, String skuId) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.DETAIL);
        // Passed as the "id" extra, the same name a link's id query parameter would get.
        intent.putExtra("id", skuId);
        startIntent(activity, intent);
    }

    /**
     * An app link opens its page; any other link opens in the web page. With newPage, links
     * followed there open in a new web page too.
     */
    public static void openWebView(Context context, String url, boolean newPage) {
        Intent intent;
        if (IntentRouter.isAppLink(url)) {
            intent = IntentRouter.getRouteIntent(url);
        } else {
            intent = IntentRouter.getPageIntent(SHActivityType.WEBVIEW);
            intent.putExtra("link", url);
            intent.putExtra("newPage", newPage);
        }
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context, such as the application, needs a new task or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebViewInActivity(Activity activity, String url, boolean newPage) {
        openWebView(activity, url, newPage);
    }
}
