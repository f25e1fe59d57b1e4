/*
 * Describes the mobile login request on ShopRequest rather than the legacy base. Its URL is the
 * web base URL plus "user/mobile/login", and its data is typed as ShopInfo.
 */
package com.tordero.shop.module.login.api;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.ShopRequest;
import com.tordero.shop.common.user.entities.ShopInfo;

/**
 * 手机登录请求
 */

public class MobileLoginRequest extends ShopRequest<ShopInfo> {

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
        // Unlike ShopLoginRequest, no slash is added before the path here.
        return UrlConfig.getWebBaseUrl() + "user/mobile/login";
    }
}
