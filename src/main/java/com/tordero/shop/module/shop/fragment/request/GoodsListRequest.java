/*
 * Describes the request for the shop's product list at the API base URL plus /api/shop/products,
 * with the response parsed as a List<GoodsResult>.
 */
package com.tordero.shop.module.shop.fragment.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.shop.fragment.entities.GoodsResult;

import java.util.List;

public class GoodsListRequest extends LegacyShopRequest<List<GoodsResult>> {
    @Override
    protected TypeReference<List<GoodsResult>> getDataType() {
        // The anonymous TypeReference subclass keeps the full List<GoodsResult> type at runtime,
        // which a Class object cannot express because of erasure.
        return new TypeReference<List<GoodsResult>>() {
        };
    }

    // the generic list type is described by getDataType instead
    @Override
    protected Class<List<GoodsResult>> getDataClass() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop/products";
    }
}
