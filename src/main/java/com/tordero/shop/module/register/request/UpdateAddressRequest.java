/*
 * Sets up a ShopRequest for the address-update endpoint on the API base URL; response data is
 * parsed through the plain UpdateAddressResult class, so getDataType returns null.
 */
package com.tordero.shop.module.register.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.ShopRequest;
import com.tordero.shop.module.register.entities.UpdateAddressResult;

public class UpdateAddressRequest extends ShopRequest<UpdateAddressResult> {
  @NonNull
  @Override
  protected String getUrl() {
    return UrlConfig.getApiBaseUrl() + "/api/order/u/updateAddress";
  }

  @Override
  protected Class<UpdateAddressResult> getDataClass() {
    return UpdateAddressResult.class;
  }

  @Override
  protected TypeReference<UpdateAddressResult> getDataType() {
    return null;
  }

}
