/*
 * Sets up a LegacyShopRequest for the shop gift configuration, whose result is a list of
 * ShopGiftResult entries.
 */
package com.tordero.shop.module.register.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.register.entities.ShopGiftResult;

import java.util.List;

public class ShopGiftRequest extends LegacyShopRequest<List<ShopGiftResult>> {
  @NonNull
  @Override
  protected String getUrl() {
    return UrlConfig.getApiBaseUrl() + "onlineConfig/shopGift";
  }

  @Override
  protected Class<List<ShopGiftResult>> getDataClass() {
    return null;
  }

  @Override
  protected TypeReference<List<ShopGiftResult>> getDataType() {
    // A generic List<ShopGiftResult> has no Class literal, so the element type is kept in an
    // anonymous TypeReference subclass while getDataClass returns null.
    return new TypeReference<List<ShopGiftResult>>() {
    };
  }
}
