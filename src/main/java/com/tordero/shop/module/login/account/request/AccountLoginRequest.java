/*
 * Describes the account login call on the legacy base request. Its URL comes from
 * UrlConfig.getLoginUrl(), and its response data is typed as ShopInfo.
 */
package com.tordero.shop.module.login.account.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.common.user.entities.ShopInfo;

public class AccountLoginRequest extends LegacyShopRequest<ShopInfo> {


    @Override
    protected Class<ShopInfo> getDataClass() {
        return ShopInfo.class;
    }

    @Override
    protected TypeReference<ShopInfo> getDataType() {
        // No generic TypeReference is supplied; the data type is given only by getDataClass.
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getLoginUrl();
    }
}
