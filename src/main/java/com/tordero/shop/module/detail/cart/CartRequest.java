/*
 * Legacy shop request aimed at the cart add endpoint, built from the configured API base URL plus
 * the cart add path; both data type hooks return null, so no response data type is declared.
 */
package com.tordero.shop.module.detail.cart;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;

public class CartRequest extends LegacyShopRequest {

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop/cart/add";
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
