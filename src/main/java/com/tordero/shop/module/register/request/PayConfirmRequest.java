/*
 * Sets up a LegacyShopRequest, not the ShopRequest the address requests use, for the pay-confirm
 * endpoint; the response data is parsed through the plain RegisterResult class, so getDataType
 * returns null.
 */
package com.tordero.shop.module.register.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.register.entities.RegisterResult;

/**
 * 支付结果确认
 */
public class PayConfirmRequest extends LegacyShopRequest<RegisterResult> {
  @NonNull
  @Override
  protected String getUrl() {
    return UrlConfig.getApiBaseUrl() + "/pay/confirm";
  }

  @Override
  protected Class<RegisterResult> getDataClass() {
    return RegisterResult.class;
  }

  @Override
  protected TypeReference<RegisterResult> getDataType() {
    return null;
  }
}
