/*
 * Sends the shop-info request that finishes a Weixin login and reports the outcome back to
 * LoginView. requestShopInfo adds the Weixin code and two fixed parameters to the request from
 * createRequest and runs it. The reply reaches onSuccess, which calls the view's success or
 * failure handler. Because shouldRefreshOnAttach returns false, nothing is sent until a code
 * arrives.
 */
package com.tordero.shop.module.login;

import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.module.login.api.ShopLoginRequest;
import com.tordero.network.base.BaseRequest;

public class LoginPresenter extends BaseRequestPresenter<LoginView, SHResponse<ShopInfo>> {
    public LoginPresenter(LoginView viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new ShopLoginRequest();
    }

    @Override
    public void onSuccess(SHResponse<ShopInfo> response) {
        // Both checks are needed: a reply flagged as success but carrying null data is still
        // reported as a failed login.
        if (response.isSuccess && response.data != null) {
            viewModel.onLoginSuccess(response.data);
        } else {
            viewModel.onLoginFailed();
        }
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    /**
     * The code comes from a successful Weixin event in LoginView. The reply arrives in
     * onSuccess.
     */
    public void requestShopInfo(String code) {
        // Parameters go onto the same request object each time this is called, then it executes at
        // once.
        request.addStringParam("code", code);
        request.addStringParam("service", UrlConfig.getApiBaseUrl());
        request.addStringParam("redirect_uri", "/api/shop/shopInfo");
        request.execute();
    }
}
