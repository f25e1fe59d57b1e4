/*
 * Targets the trade/applyshop/payOrder path appended to the API base URL. Unlike the item-order
 * payment requests, it adds no parameters of its own, and both getDataType and getDataClass return
 * null.
 */
package com.tordero.shop.module.trade.pay;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;

public class ApplyShopPayOrderRequest extends LegacyShopRequest<JSONObject> {
    @Override
    protected TypeReference<JSONObject> getDataType() {
        return null;
    }

    @Override
    protected Class<JSONObject> getDataClass() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/trade/applyshop/payOrder";
    }
}
