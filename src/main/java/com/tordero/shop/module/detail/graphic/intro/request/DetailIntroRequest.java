/*
 * Request for an item's picture-and-text intro, addressed to the shop API base URL plus a fixed
 * path and typed to DetailIntroEntity.
 */
package com.tordero.shop.module.detail.graphic.intro.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.detail.graphic.intro.entities.DetailIntroEntity;

public class DetailIntroRequest extends LegacyShopRequest<DetailIntroEntity> {
    @Override
    protected TypeReference<DetailIntroEntity> getDataType() {
        // Returns null, leaving getDataClass as the only type this request supplies.
        return null;
    }

    @Override
    protected Class<DetailIntroEntity> getDataClass() {
        return DetailIntroEntity.class;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "api/shop/item/pictext";
    }
}
