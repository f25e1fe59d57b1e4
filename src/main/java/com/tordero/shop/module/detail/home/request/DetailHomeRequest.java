/*
 * Request for product detail data: getUrl returns the API base URL followed by api/shop/sku/, and
 * getDataClass names DetailHomeEntity as the class of the returned data, filling the
 * LegacyShopRequest hooks.
 */
package com.tordero.shop.module.detail.home.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.detail.home.entities.DetailHomeEntity;

public class DetailHomeRequest extends LegacyShopRequest<DetailHomeEntity> {

    @Override
    @NonNull
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "api/shop/sku/";
    }

    @Override
    protected Class<DetailHomeEntity> getDataClass() {
        return DetailHomeEntity.class;
    }

    @Override
    protected TypeReference<DetailHomeEntity> getDataType() {
        return null;
    }
}
