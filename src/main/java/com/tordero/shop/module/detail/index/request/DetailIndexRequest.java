/*
 * Declares a LegacyShopRequest whose response data is typed as DetailIndexEntity. getDataClass
 * names DetailIndexEntity.class as the class to parse into, while the URL and TypeReference hooks
 * both return null.
 */
package com.tordero.shop.module.detail.index.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.detail.index.entities.DetailIndexEntity;

public class DetailIndexRequest extends LegacyShopRequest<DetailIndexEntity> {
    @NonNull
    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected TypeReference<DetailIndexEntity> getDataType() {
        return null;
    }

    @Override
    protected Class<DetailIndexEntity> getDataClass() {
        // The concrete class is given here, because getDataType supplies no TypeReference.
        return DetailIndexEntity.class;
    }
}
