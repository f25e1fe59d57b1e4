/*
 * Describes the shop commission home call to the LegacyShopRequest base: the endpoint URL and
 * EarningResult as the class for the response data.
 */
package com.tordero.shop.module.earning.fragment.commission;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.earning.fragment.entities.EarningResult;

public class CommissionHomeRequest extends LegacyShopRequest<EarningResult> {
    @NonNull
    @Override
    protected String getUrl() {
        // The path is appended to the configured API base, so a different base URL moves this call
        // with it.
        return UrlConfig.getApiBaseUrl() + "/api/shop/commission/home";
    }

    @Override
    protected Class<EarningResult> getDataClass() {
        return EarningResult.class;
    }

    @Override
    protected TypeReference<EarningResult> getDataType() {
        return null;
    }
}
