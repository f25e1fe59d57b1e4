/*
 * Request type whose response data is parsed into DetailGraphicEntity, the class that getDataClass
 * supplies. DetailGraphicPresenter creates a new instance each time its createRequest is called.
 */
package com.tordero.shop.module.detail.graphic.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.detail.graphic.entities.DetailGraphicEntity;

public class DetailGraphicRequest extends LegacyShopRequest<DetailGraphicEntity> {
    @Override
    protected Class<DetailGraphicEntity> getDataClass() {
        return DetailGraphicEntity.class;
    }

    @Override
    protected TypeReference<DetailGraphicEntity> getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return null;
    }
}
