/*
 * Defines the user/getCaptcha endpoint on the web base URL, with its response data typed as
 * Boolean.
 */
package com.tordero.shop.module.account.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.ShopRequest;

public class GetCaptchaRequest extends ShopRequest<Boolean> {

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  protected String getUrl() {
    return UrlConfig.getWebBaseUrl() + "user/getCaptcha";
  }

  @Override
  protected Class<Boolean> getDataClass() {
    return Boolean.class;
  }

  @Override
  protected TypeReference<Boolean> getDataType() {
    // No fastjson TypeReference is given, so the data type is declared only through getDataClass.
    return null;
  }
}
