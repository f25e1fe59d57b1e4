/*
 * Posts a shop info update to /api/shop/updateShopInfo under the API base URL with the JSON body
 * flag set; it declares no data class or type, so callers read only isSuccess and msg.
 */
package com.tordero.shop.module.user.update.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.ShopRequest;

public class UpdateShopInfoRequest extends ShopRequest {
    @Override
    protected Class getDataClass() {
        return null;
    }

    @Override
    protected TypeReference getDataType() {
        return null;
    }

    @Override
    protected boolean isJsonBody() {
        return true;
    }

    @Override
    @NonNull
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop/updateShopInfo";
    }
}
