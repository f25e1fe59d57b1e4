/*
 * Builds the request for the message notice list under the API base URL, with data described by
 * MessageResult. The page parameter is not set here; MessagePresenter adds it before each send.
 */
package com.tordero.shop.module.user.message.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.user.message.entities.MessageResult;

public class MessageListRequest extends LegacyShopRequest<MessageResult> {
    @Override protected Class<MessageResult> getDataClass() {
        return MessageResult.class;
    }

    @Override protected TypeReference<MessageResult> getDataType() {
        return null;
    }

    @NonNull @Override protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/msg/notice";
    }
}
