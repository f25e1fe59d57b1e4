/*
 * Keeps the signed-in user's profile as separate typed entries under the "user" group of
 * DiskCache, plus a JSON copy of UserResult with an in-memory shortcut. saveShopInfo fans a server
 * ShopInfo out into these entries and derives the shop and buyer flags. logout clears cookies and
 * the stored UserResult, then writes every field back to its "not logged in" default. Each getter
 * returns its default (false, 0 or "") when the entry was never written.
 */
package com.tordero.shop.common.user;

import android.text.TextUtils;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.util.JsonUtils;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.common.user.entities.UserResult;

/**
 * 存储用户信息
 */
public class UserPrefs {

    /**
     * Set only by setUserResult. A value read back from disk in getUserResult is not stored here,
     * so after a restart each call parses the JSON again until setUserResult runs.
     */
    private static UserResult cachedUserResult;

    public static boolean isBuyer() {
        return DiskCache.getBoolean("user", "isBuyer", false);
    }

    public static void setBuyer(boolean isBuyer) {
        DiskCache.putBoolean("user", "isBuyer", isBuyer);
    }

    public static boolean isLogin() {
        return DiskCache.getBoolean("user", "login", false);
    }

    public static void setLogin(boolean isLogin) {
        DiskCache.putBoolean("user", "login", isLogin);
    }

    public static boolean hasShop() {
        return DiskCache.getBoolean("user", "hasShop", false);
    }

    public static void setHasShop(boolean hasShop) {
        DiskCache.putBoolean("user", "hasShop", hasShop);
    }

    /**
     * A value of 0 means no shop, because 0 is both the default and what logout writes.
     */
    public static int getShopId() {
        return DiskCache.getInt("user", "shopId", 0);
    }

    public static void setShopId(int shopId) {
        DiskCache.putInt("user", "shopId", shopId);
    }

    public static int getParentShopId() {
        return DiskCache.getInt("user", "parentShopId", 0);
    }

    public static void setParentShopId(int parentShopId) {
        DiskCache.putInt("user", "parentShopId", parentShopId);
    }

    public static int getUserId() {
        return DiskCache.getInt("user", "userId", 0);
    }

    public static void setUserId(int userId) {
        DiskCache.putInt("user", "userId", userId);
    }

    public static boolean isBindWeixin() {
        return DiskCache.getBoolean("user", "bindWeixin", false);
    }

    public static void setBindWeixin(boolean isBind) {
        DiskCache.putBoolean("user", "bindWeixin", isBind);
    }

    public static String getUserEd() {
        return DiskCache.getString("user", "userEd", "");
    }

    public static void setUserEd(String userEd) {
        DiskCache.putString("user", "userEd", userEd);
    }

    public static String getPhone() {
        return DiskCache.getString("user", "phone", "");
    }

    public static void setPhone(String phone) {
        DiskCache.putString("user", "phone", phone);
    }

    public static String getNick() {
        return DiskCache.getString("user", "nick", "");
    }

    public static void setNick(String nick) {
        DiskCache.putString("user", "nick", nick);
    }

    public static void setShopName(String shopName) {
        DiskCache.putString("user", "shopName", shopName);
    }

    public static String getShopPortrait() {
        return DiskCache.getString("user", "shopPortrait", "");
    }

    public static void setPortrait(String url) {
        DiskCache.putString("user", "portrait", url);
    }

    public static String getPortrait() {
        return DiskCache.getString("user", "portrait", "");
    }


    public static void setShopPortrait(String url) {
        DiskCache.putString("user", "shopPortrait", url);
    }

    public static String getShopName() {
        return DiskCache.getString("user", "shopName", "");
    }

    public static void setPaid(boolean isPaid) {
        DiskCache.putBoolean("user", "paid", isPaid);
    }

    public static boolean isPaid() {
        return DiskCache.getBoolean("user", "paid", false);
    }

    /**
     * logout writes -1 here rather than 0, so -1 marks the logged-out state.
     */
    public static void setPosition(int postion) {
        DiskCache.putInt("user", "position", postion);
    }

    /**
     * 保存用户信息
     */
    public static void saveShopInfo(ShopInfo bean) {
        // A null bean changes nothing. Otherwise the shop branch runs first, then the user fields
        // are written whether or not they are null.
        if (bean != null) {
            if (bean.shop != null) {
                setHasShop(true);
                setBuyer(false);
                setPaid(bean.shop.paid);
                setShopName(bean.shop.name);
                setShopId(bean.shop.id);
                setPosition(bean.shop.position);
                setParentShopId(bean.shop.parentId);
                setUserId(bean.shop.userId);
            } else {
                setHasShop(false);
                // Example: the shop is null but shopId 12 and parentShopId 5 remain from an
                // earlier save, so the user is marked as a buyer. If either id is 0, the buyer
                // flag keeps its previous value.
                if (getParentShopId() > 0 && getShopId() > 0) {
                    //没有店铺信息但存有店铺id和上级店铺id时，视为采购商
                    setBuyer(true);
                }
            }
            setNick(bean.nick);
            setPhone(bean.tel);

            // The top-level userId overrides the one copied from the shop only when positive, so a
            // 0 here keeps the value from bean.shop.userId.
            if (bean.userId > 0) {
                setUserId(bean.userId);
            }
            setBindWeixin(bean.isBindWx);

            setUserEd(bean.userEd);

            setPortrait(bean.headImage);
        }
    }

    public static UserResult getUserResult() {
        if (cachedUserResult != null) {
            return cachedUserResult;
        }
        // A missing or empty entry yields null rather than an empty object.
        String json = DiskCache.getString("user", "userData", null);
        UserResult data = null;
        if (!TextUtils.isEmpty(json)) {
            data = JsonUtils.fromJson(json, UserResult.class);
        }
        return data;
    }

    public static void setUserResult(UserResult data) {
        cachedUserResult = data;
        DiskCache.putString("user", "userData", JsonUtils.toJson(data));
    }

    /**
     * Order: the login flag is dropped first, then cookies in both the HTTP client and the web
     * views are cleared. Next the cached and stored UserResult is reset and the analytics logout
     * is reported, before each profile field is reset.
     */
    public static void logout() {
        setLogin(false);
        UserCookieSync.clearCookies(AppContextHolder.context);
        setUserResult(null);
        Analytics.onEvent("log_out");
        Analytics.onLogout();
        //未登录时，存储的shopId值为0
        setHasShop(false);
        setBuyer(false);
        setPaid(false);
        setShopName("");
        setShopId(0);
        setParentShopId(0);
        setPosition(-1);
        setNick("");
        setPhone("");
        setUserId(0);
        setBindWeixin(false);
        setUserEd("");
        setPortrait("");
    }

}
