/*
 * Request whose response data maps to DocumentEntity, sent to the sku center path under the
 * configured API base address.
 */
package com.tordero.shop.module.share.document;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.share.entities.DocumentEntity;

/**
 * 分享参数请求
 */

public class ShareDocumentRequest extends LegacyShopRequest<DocumentEntity> {

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop/sku/center";
    }

    @Override
    protected Class<DocumentEntity> getDataClass() {
        return DocumentEntity.class;
    }

    @Override
    protected TypeReference<DocumentEntity> getDataType() {
        // No TypeReference is supplied here; the response type is given only through getDataClass.
        return null;
    }
}
