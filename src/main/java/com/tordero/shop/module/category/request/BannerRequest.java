/*
 * Request for shop data at /api/shop under the configured API base URL; responses are parsed into
 * BannerResult through getDataClass, while getDataType returns null. CategoryPresenter adds the
 * shopId parameter before executing it.
 */
package com.tordero.shop.module.category.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.category.entities.BannerResult;

public class BannerRequest extends LegacyShopRequest<BannerResult> {

    @Override
    protected Class<BannerResult> getDataClass() {
        return BannerResult.class;
    }

    @Override
    protected TypeReference<BannerResult> getDataType() {
        return null;
    }

    @Override
    @NonNull
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop";
    }
}
