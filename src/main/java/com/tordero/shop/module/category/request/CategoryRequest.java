/*
 * Request for the category classification at /api/shop/getClassify under the API base URL, parsed
 * into CategoryEntity through getDataClass with a null getDataType. CategoryPresenter supplies it
 * as its main request and caches each successful result.
 */
package com.tordero.shop.module.category.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.category.entities.CategoryEntity;

public class CategoryRequest extends LegacyShopRequest<CategoryEntity> {
    @Override
    protected Class<CategoryEntity> getDataClass() {
        return CategoryEntity.class;
    }

    @Override
    protected TypeReference<CategoryEntity> getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop/getClassify";
    }
}
