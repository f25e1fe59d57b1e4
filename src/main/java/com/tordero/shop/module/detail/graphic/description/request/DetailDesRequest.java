/*
 * Ties LegacyShopRequest to DetailDesEntity: getDataClass gives the base request that class for
 * the response data. getUrl and getDataType both return null, so this class supplies neither a URL
 * nor a generic TypeReference.
 */
package com.tordero.shop.module.detail.graphic.description.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.detail.graphic.description.entities.DetailDesEntity;

public class DetailDesRequest extends LegacyShopRequest<DetailDesEntity> {
    @NonNull
    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected Class<DetailDesEntity> getDataClass() {
        return DetailDesEntity.class;
    }

    @Override
    protected TypeReference<DetailDesEntity> getDataType() {
        return null;
    }
}
