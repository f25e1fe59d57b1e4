/*
 * Sets up a LegacyShopRequest for the apply-shop pay-order endpoint, with fastjson's JSONObject as
 * the result type; getDataClass and getDataType both return null, so neither a class nor a type
 * reference is supplied.
 */
package com.tordero.shop.module.register.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;

/**
 * 支付订单
 */
public class PayOrderRequest extends LegacyShopRequest<JSONObject> {
  @NonNull
  @Override
  protected String getUrl() {
    return UrlConfig.getApiBaseUrl() + "/trade/applyshop/payOrder";
  }

  @Override
  protected Class<JSONObject> getDataClass() {
    return null;
  }

  @Override
  protected TypeReference<JSONObject> getDataType() {
    return null;
  }
}
