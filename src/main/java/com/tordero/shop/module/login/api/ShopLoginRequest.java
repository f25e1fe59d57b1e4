/*
 * Describes the shop login request on ShopRequest. Its URL is the API base URL plus "/shop/login",
 * and its response data is typed as ShopInfo.
 */
package com.tordero.shop.module.login.api;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.ShopRequest;
import com.tordero.shop.common.user.entities.ShopInfo;

/**
 * 店铺登录请求
 * */

public class ShopLoginRequest extends ShopRequest<ShopInfo> {

    @Override
    protected Class<ShopInfo> getDataClass() {
        return ShopInfo.class;
    }

    @Override
    protected TypeReference<ShopInfo> getDataType() {
        // Only the plain class is supplied, with no TypeReference.
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        // The path brings its own leading slash.
        return UrlConfig.getApiBaseUrl() + "/shop/login";
    }
}
