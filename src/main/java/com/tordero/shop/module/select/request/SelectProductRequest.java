/*
 * Sends a product selection to the shop-product select endpoint. It extends the raw
 * LegacyShopRequest and returns null for both the data type and the data class, so no payload type
 * is declared for the reply.
 */
package com.tordero.shop.module.select.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;

public class SelectProductRequest extends LegacyShopRequest {
    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop/shopProduct/select";
    }

    @Override
    protected TypeReference getDataType() {
        return null;
    }

    @Override
    protected Class getDataClass() {
        return null;
    }
}
