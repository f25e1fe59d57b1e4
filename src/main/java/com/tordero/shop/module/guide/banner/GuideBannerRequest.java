/*
 * Requests the hot banner list from the shop API and declares GuideEntity as the response data
 * class, with no TypeReference given.
 */
package com.tordero.shop.module.guide.banner;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.guide.entities.GuideEntity;

/**
 * desc:获取热门 banner 图
 */
public class GuideBannerRequest extends LegacyShopRequest<GuideEntity> {

    @NonNull
    @Override
    protected String getUrl() {
        // The path is joined with no separator, so the base URL must end in a slash.
        return UrlConfig.getApiBaseUrl() + "api/getHotBanner";
    }

    @Override
    protected Class<GuideEntity> getDataClass() {
        return GuideEntity.class;
    }

    @Override
    protected TypeReference<GuideEntity> getDataType() {
        return null;
    }
}
