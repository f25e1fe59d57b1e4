/*
 * Request for the CMS config endpoint under the API base URL, sending appType 1. The response data
 * is decoded as a JSON object through getDataClass, while getDataType returns null.
 */
package com.tordero.shop.common.config.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;

public class CmsConfigRequest extends LegacyShopRequest<JSONObject> {
    public CmsConfigRequest() {
        addIntParam("appType", 1);
    }
    
    @Override
    protected Class getDataClass() {
        return JSONObject.class;
    }

    @Override
    protected TypeReference<JSONObject> getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/app/getCmsConfig";
    }
}
