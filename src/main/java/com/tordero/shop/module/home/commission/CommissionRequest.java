/*
 * Describes the home-screen commission request: it points LegacyShopRequest at the commission path
 * under the API base URL and names HomeResult as the response class.
 */
package com.tordero.shop.module.home.commission;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.home.entities.HomeResult;

public class CommissionRequest extends LegacyShopRequest<HomeResult> {

    @Override
    protected Class<HomeResult> getDataClass() {
        return HomeResult.class;
    }

    /**
     * Supplies no TypeReference, so getDataClass alone names the result type.
     */
    @Override
    protected TypeReference<HomeResult> getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "api/shop/home/commission";
    }

}
