/*
 * Describes the comment list call for the legacy request base: the response body is typed as
 * CommentEntity, no generic type reference is given, and the endpoint is the comment list path
 * appended to the configured API base URL.
 */
package com.tordero.shop.module.comment.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.comment.entities.CommentEntity;

public class CommentListRequest extends LegacyShopRequest<CommentEntity> {
    @Override
    protected Class<CommentEntity> getDataClass() {
        return CommentEntity.class;
    }

    @Override
    protected TypeReference<CommentEntity> getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop/comment/commentList";
    }
}
