/*
 * Request subclass of LegacyShopRequest whose payload type is TestActivitiesEntity, filling in the
 * three hooks the base class asks for: URL, data class and data type.
 */
package com.tordero.shop.module.test.activities.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.test.activities.entities.TestActivitiesEntity;

public class ActivitiesRequest extends LegacyShopRequest<TestActivitiesEntity> {

    @NonNull
    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected Class<TestActivitiesEntity> getDataClass() {
        return TestActivitiesEntity.class;
    }

    @Override
    protected TypeReference<TestActivitiesEntity> getDataType() {
        return null;
    }
}
