/*
 * Defines the request that loads a DocumentEntity from the API base URL plus a fixed shop path,
 * and names the class the response data is parsed into.
 */
package com.tordero.shop.module.detail.document.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.detail.document.entities.DocumentEntity;

public class DocumentRequest extends LegacyShopRequest<DocumentEntity> {
    @Override
    protected Class<DocumentEntity> getDataClass() {
        return DocumentEntity.class;
    }

    @Override
    protected TypeReference<DocumentEntity> getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        // The base URL is read on every call, so a changed value in UrlConfig applies to the next
        // request.
        return UrlConfig.getApiBaseUrl() + "/api/shop/sku/center";
    }
}
