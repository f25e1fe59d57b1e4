/*
 * Request that fetches a HomeSpecialEntity from the get_activity_skus endpoint. It supplies
 * LegacyShopRequest with the payload class and the full URL.
 */
package com.tordero.shop.module.special.item.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.special.item.entities.HomeSpecialEntity;

public class ActivitySkusRequest extends LegacyShopRequest<HomeSpecialEntity> {
    @Override
    protected Class<HomeSpecialEntity> getDataClass() {
        return HomeSpecialEntity.class;
    }

    @Override
    protected TypeReference<HomeSpecialEntity> getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        // The path has no leading slash, so the base URL must end with one for the two parts to
        // join correctly.
        return UrlConfig.getApiBaseUrl() + "api/shop/get_activity_skus";
    }
}
