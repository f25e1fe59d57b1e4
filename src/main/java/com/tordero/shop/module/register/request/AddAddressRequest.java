/*
 * Sets up a ShopRequest for the address-adding endpoint, whose URL is built on the API base URL,
 * with response data parsed through the plain AddAddressResult class.
 */
package com.tordero.shop.module.register.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.ShopRequest;
import com.tordero.shop.module.register.entities.AddAddressResult;

public class AddAddressRequest extends ShopRequest<AddAddressResult> {

  @NonNull
  @Override
  protected String getUrl() {
    return UrlConfig.getApiBaseUrl() + "/api/order/u/addAddress";
  }

  @Override
  protected Class<AddAddressResult> getDataClass() {
    return AddAddressResult.class;
  }

  @Override
  protected TypeReference<AddAddressResult> getDataType() {
    // Null here because getDataClass already gives a plain class; ShopGiftRequest uses the
    // opposite pairing for its generic list result.
    return null;
  }
}
