/*
 * Describes the category request to the shop request base. The payload class is CategoryEntity,
 * and both the URL and the type reference are returned as null.
 */
package com.tordero.shop.module.category.item.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.category.item.entities.CategoryEntity;

public class CategoryRequest extends LegacyShopRequest<CategoryEntity> {

    @NonNull
    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected TypeReference<CategoryEntity> getDataType() {
        return null;
    }

    @Override
    protected Class<CategoryEntity> getDataClass() {
        return CategoryEntity.class;
    }
}
