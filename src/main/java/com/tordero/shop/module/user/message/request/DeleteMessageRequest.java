/*
 * Builds the request that deletes one message on the server. getDataClass and getDataType both
 * return null, so no response body type is given; callers look only at the shared response fields.
 */
package com.tordero.shop.module.user.message.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;

public class DeleteMessageRequest extends LegacyShopRequest {
    @Override protected Class getDataClass() {
        return null;
    }

    @Override protected TypeReference getDataType() {
        return null;
    }

    @NonNull @Override protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/msg/deleteMsg";
    }

    /**
     * Adds the id as the messageId parameter and sends the request at once; set the callback
     * first.
     */
    public void deleteMessage(int messageId) {
        addIntParam("messageId", messageId);
        execute();
    }
}
