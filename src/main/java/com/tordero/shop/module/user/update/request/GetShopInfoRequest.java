/*
 * Fetches the current shop's info from the api/shop/shopInfo path under the API base URL, parsing
 * the response data as a ShopInfo.
 */
package com.tordero.shop.module.user.update.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.common.user.entities.ShopInfo;

public class GetShopInfoRequest extends LegacyShopRequest<ShopInfo> {
    @Override
    @NonNull
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "api/shop/shopInfo";
    }

    @Override
    protected Class<ShopInfo> getDataClass() {
        return ShopInfo.class;
    }

    @Override
    protected TypeReference<ShopInfo> getDataType() {
        return null;
    }


}
