/*
 * Builds the app-version check call. The constructor adds appType and appVersion as request
 * parameters. The base request is pointed at app/checkVersion under the API base URL and decodes
 * the reply into UpdateInfo through getDataClass.
 */
package com.tordero.shop.module.update.version;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.update.entities.UpdateInfo;

public class CheckVersionRequest extends LegacyShopRequest<UpdateInfo> {
    public CheckVersionRequest(int appType, String appVersion) {
        addIntParam("appType", appType);
        addStringParam("appVersion", appVersion);
    }

    @Override
    protected Class getDataClass() {
        return UpdateInfo.class;
    }

    @Override
    protected TypeReference getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "app/checkVersion";
    }
}
