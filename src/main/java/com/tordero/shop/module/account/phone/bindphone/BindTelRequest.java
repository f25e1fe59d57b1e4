/*
 * Describes the bind-phone request: the response data is read as a Boolean, and the endpoint is
 * the path user/bindTel appended to the web base URL from UrlConfig.
 */
package com.tordero.shop.module.account.phone.bindphone;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.ShopRequest;

public class BindTelRequest extends ShopRequest<Boolean> {
    @Override
    protected Class<Boolean> getDataClass() {
        return Boolean.class;
    }

    @Override
    protected TypeReference<Boolean> getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getWebBaseUrl() + "user/bindTel";
    }
}
