/*
 * Points the third-party bind call at thirdBindWeChat on the API base URL, using
 * LegacyShopRequest.
 */
package com.tordero.shop.module.account.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;

public class ThirdBindWeChatRequest extends LegacyShopRequest {

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  protected String getUrl() {
    return UrlConfig.getApiBaseUrl() + "thirdBindWeChat";
  }

  @Override
  protected Class getDataClass() {
    // Both type hooks return null, so no typed data payload is declared. BindPresenter reads only
    // isSuccess and msg.
    return null;
  }

  @Override
  protected TypeReference getDataType() {
    return null;
  }
}
