/*
 * Request to the inviteShopInfo endpoint under the configured API base URL, typed to
 * InviteShopInfo. It supplies the data class rather than a type reference. InvitePresenter adds
 * the invite code as a string parameter before executing it.
 */
package com.tordero.shop.module.login.invite.request;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.request.LegacyShopRequest;
import com.tordero.shop.module.login.invite.entities.InviteShopInfo;

public class InviteShopInfoRequest extends LegacyShopRequest<InviteShopInfo> {
    @Override
    protected Class<InviteShopInfo> getDataClass() {
        return InviteShopInfo.class;
    }

    @Override
    protected TypeReference<InviteShopInfo> getDataType() {
        return null;
    }

    @NonNull
    @Override
    protected String getUrl() {
        return UrlConfig.getApiBaseUrl() + "/api/shop/inviteShopInfo";
    }
}
