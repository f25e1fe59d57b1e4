/*
 * Describes the request for the shop page at the API base URL plus /api/shop, with the response
 * parsed into a ShopResult.
 */
package com.tordero.shop.module.shop.fragment.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.shop.fragment.entities.ShopResult;

public class ShopRequest extends LegacyShopRequest<ShopResult> {
    @Override
    protected TypeReference<ShopResult> getDataType() {
        // ShopResult is not generic, so the plain class from getDataClass is enough and no
        // TypeReference is given.
        return null;
    }

    @Override
    protected Class<ShopResult> getDataClass() {
        return ShopResult.class;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop";
    }

}
