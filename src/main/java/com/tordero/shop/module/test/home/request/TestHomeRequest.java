/*
 * Request declaring TestHomeEntity as its parsed data for the base request class; it returns
 * TestHomeEntity.class as the data class, and null for both the URL and the fastjson type
 * reference.
 */
package com.tordero.shop.module.test.home.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.test.home.entities.TestHomeEntity;

public class TestHomeRequest extends LegacyShopRequest<TestHomeEntity> {
    @NonNull
    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected TypeReference<TestHomeEntity> getDataType() {
        return null;
    }

    @Override
    protected Class<TestHomeEntity> getDataClass() {
        return TestHomeEntity.class;
    }
}
