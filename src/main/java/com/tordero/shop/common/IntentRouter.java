/*
 * Builds VIEW intents for the app's own pages. A page name becomes a link on SCHEME and HOST, and
 * any link on HOST or OLD_HOST is rewritten onto them. The link's query parameters are copied into
 * extras.
 */
package com.tordero.shop.common;

import android.content.Intent;
import android.net.Uri;

/**
 * Page intents are VIEW intents on the app link "shopapp://page.example/<page>", kept inside the
 * app's package. Query parameters of a link become String extras.
 */
public class IntentRouter {
    public static final String SCHEME = "shopapp";
    public static final String HOST = "page.example";
    // Older links in the code use this host; they are routed the same way.
    static final String OLD_HOST = "page.sh";
    static final String APP_PACKAGE = "com.tordero.charityshop";

    public static String buildPageUrl(String page) {
        return SCHEME + "://" + HOST + "/" + page;
    }

    public static String getPageUrl(SHActivityType type) {
        return buildPageUrl(type.toString());
    }

    public static Intent getPageIntent(SHActivityType type) {
        return getRouteIntent(getPageUrl(type));
    }

    public static boolean isAppLink(String url) {
        String host = Uri.parse(url).getHost();
        return HOST.equals(host) || OLD_HOST.equals(host);
    }

    /**
     * The link's path and query are kept; scheme and host become the app link's.
     */
    public static Intent getRouteIntent(String url) {
        // A link with path /detail and query id=5 keeps /detail?id=5 under the app scheme and
        // host, and gets the extra id = "5".
        Uri uri = Uri.parse(url).buildUpon().scheme(SCHEME).authority(HOST).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Restricting the intent to APP_PACKAGE keeps it from resolving to other apps.
        intent.setPackage(APP_PACKAGE);
        return applyQueryExtras(intent, url);
    }

    public static Intent applyQueryExtras(Intent intent, String url) {
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // Values are decoded; a parameter given twice keeps only its first value.
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        return intent;
    }
}
