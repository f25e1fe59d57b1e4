/*
 * Builds the order-payment request for the payOrderForWx path under the API base URL, with payMode
 * fixed to 11 at construction. The result type is given as the JSONObject class, while getDataType
 * returns null.
 */
package com.tordero.shop.module.trade.pay;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;

public class WxPayOrderRequest extends LegacyShopRequest<JSONObject> {
    public WxPayOrderRequest() {
        addIntParam("payMode", 11);
    }

    @Override
    protected TypeReference getDataType() {
        return null;
    }

    @Override
    protected Class getDataClass() {
        return JSONObject.class;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "trade/itemorder/payOrderForWx";
    }
}
