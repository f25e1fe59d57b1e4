/*
 * Request to the shop commonweal_register endpoint under the configured API base URL. It declares
 * neither a data class nor a type reference; InvitePresenter reads only the response's success
 * flag and message.
 */
package com.tordero.shop.module.login.invite.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;

public class CommonwealRegisterRequest extends LegacyShopRequest {
    @Override
    protected Class getDataClass() {
        return null;
    }

    @Override
    protected TypeReference getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop/commonweal_register";
    }
}
