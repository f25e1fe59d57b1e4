/*
 * Builds web page URLs by appending fixed paths to UrlConfig.getWebBaseUrl(). getSkuUrl and
 * getShopUrl also add the current shop id from UserPrefs as a shopId query parameter. The base URL
 * is read on every call, so each result follows whatever UrlConfig returns at that moment. The
 * paths have no leading slash, so they rely on the base URL ending with one.
 */
package com.tordero.shop.common.link;

import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.user.UserPrefs;

public class UrlBuilder {

    public static String getSkuUrl(int skuId) {
        // Example: skuId 42 with shop id 7 gives <base>shop/sku/42.html?shopId=7.
        return UrlConfig.getWebBaseUrl() + "shop/sku/" + skuId + ".html" + "?shopId=" + UserPrefs.getShopId();
    }

    public static String getShopUrl() {
        return UrlConfig.getWebBaseUrl() + "shop" + "?shopId=" + UserPrefs.getShopId();
    }

    public static String getShopCartUrl() {
        return UrlConfig.getWebBaseUrl() + "shopCart.html";
    }

    public static String getTradeUrl() {
        return UrlConfig.getWebBaseUrl() + "u/trade.html";
    }

    public static String getTradePageUrl(){
        return UrlConfig.getWebBaseUrl() + "user/tradePage";
    }

    public static String getConfirmOrderUrl() {
        return UrlConfig.getWebBaseUrl() + "shop/confirmorder.html";
    }

    public static String getRecruitUrl() {
        return UrlConfig.getWebBaseUrl() + "shop/commission/recruit";
    }

    public static String getCommissionDetailUrl() {
        return UrlConfig.getWebBaseUrl() + "shop/commission/commissionDetail";
    }

    public static String getCommissionOrderUrl() {
        return UrlConfig.getWebBaseUrl() + "shop/commission/order";
    }

    public static String getFamilyUrl() {
        return UrlConfig.getWebBaseUrl() + "shop/family";
    }

    public static String getWithdrawHomeUrl() {
        return UrlConfig.getWebBaseUrl() + "shop/commission/withdraw/home";
    }

    public static String getWithdrawListUrl() {
        return UrlConfig.getWebBaseUrl() + "shop/commission/withdraw/list";
    }

    public static String getInviteStatementUrl() {
        return UrlConfig.getWebBaseUrl() + "inviteStatement";
    }

    /**
     * Picks the paysuccess or payfailure page under trade/ depending on the flag.
     */
    public static String getPayResultUrl(boolean isSuccess) {
        if (isSuccess) {
            return UrlConfig.getWebBaseUrl() + "trade/paysuccess";
        } else {
            return UrlConfig.getWebBaseUrl() + "trade/payfailure";
        }
    }

    /**
     * The only URL here that is not built on the web base; it is a fixed absolute address.
     */
    public static String getAppDownloadUrl() {
        return "http://a.app.qq.com/o/simple.jsp?pkgname=com.tordero.shop";
    }


}
