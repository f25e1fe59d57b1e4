/*
 * Lists the page types; toString lowercases with Locale.US, so names stay the same on every device
 * locale, and toPageString builds on that name.
 */
package com.tordero.shop.common;

import java.util.Locale;

/**
 * Every page of the app. toString gives the page name used in links, "account_login" for
 * ACCOUNT_LOGIN.
 */
public enum SHActivityType {
    SPLASH, GUIDE, LOGIN, ACCOUNT_LOGIN, CHOOSE, INVITE, REGISTER, REGISTER_UPDATE, UPDATE, PHONE, PAY,
    MAIN, BUYER, CATEGORY, SHOP, SEARCH, DETAIL, DOCUMENT, COMMENT, SHARE, WEBVIEW, CHAT, MESSAGE, TEST,
    EARNING, POSTER_SELECT;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }

    /**
     * Page name for analytics, for example "page_detail".
     */
    public String toPageString() {
        // ACCOUNT_LOGIN gives "page_account_login".
        return "page_" + this;
    }
}
