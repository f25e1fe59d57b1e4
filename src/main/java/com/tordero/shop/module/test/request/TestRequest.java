/*
 * Request class for the test screen. Its URL and type-reference hooks return null, while the
 * data-class hook names TestEntity as the parsed type.
 */
package com.tordero.shop.module.test.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.test.entities.TestEntity;

public class TestRequest extends LegacyShopRequest<TestEntity> {
    @Override
    protected TypeReference<TestEntity> getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected Class<TestEntity> getDataClass() {
        return TestEntity.class;
    }
}
