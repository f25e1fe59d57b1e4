/*
 * Builds the request for the shop info endpoint under the configured API base URL. The response
 * data is described by the UserResult class, and getDataType returns null, so no TypeReference is
 * offered for parsing.
 */
package com.tordero.shop.module.user.info;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.common.user.entities.UserResult;

public class UserInfoRequest extends LegacyShopRequest<UserResult> {
    @Override protected Class<UserResult> getDataClass() {
        return UserResult.class;
    }

    @Override protected TypeReference<UserResult> getDataType() {
        return null;
    }

    @NonNull @Override protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop/info";
    }
}
