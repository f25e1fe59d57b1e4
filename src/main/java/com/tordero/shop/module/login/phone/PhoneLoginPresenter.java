/*
 * Sends the login screen's network requests and passes each outcome back to PhoneLoginView. Weixin
 * login goes through the inherited request built by createRequest, so its result lands in
 * onSuccess. SMS code sending and phone login each use their own request object, built lazily on
 * first use and then reused. Each call to those two methods installs a fresh callback before
 * execute, so the view methods it calls always belong to the latest attempt.
 */
package com.tordero.shop.module.login.phone;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.module.account.request.GetCaptchaRequest;
import com.tordero.shop.module.login.api.MobileLoginRequest;
import com.tordero.shop.module.login.api.ShopLoginRequest;

public class PhoneLoginPresenter extends BaseRequestPresenter<PhoneLoginView, SHResponse<ShopInfo>> {
    MobileLoginRequest loginApi;
    GetCaptchaRequest accountApi;

    public PhoneLoginPresenter(PhoneLoginView view) {
        super(view);
    }

    @Override
    public BaseRequest createRequest() {
        return new ShopLoginRequest();
    }

    /**
     * Covers the Weixin request only; anything without both a success flag and shop data resets
     * the view's login state.
     */
    @Override
    public void onSuccess(SHResponse<ShopInfo> data) {
        if (data.isSuccess && data.data != null) {
            this.viewModel.onShopInfo(data.data);
        } else {
            this.viewModel.resetLoginState();
        }
    }

    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    /**
     * Takes the authorization code from a Weixin event and posts it with the API base URL and the
     * shop info path on the shared request.
     */
    public void loginByWeixin(String code) {
        this.request.addStringParam("code", code);
        this.request.addStringParam("service", UrlConfig.getApiBaseUrl());
        this.request.addStringParam("redirect_uri", "/api/shop/shopInfo");
        this.request.execute();
    }

    public void sendSmsCode(String tel) {
        if (accountApi == null) {
            accountApi = new GetCaptchaRequest();
        }
        // A successful reply still carries the server's success flag and message to the view,
        // which shows the message or a retry dialog; a transport error calls onSendCodeError so
        // the button can be tapped again.
        accountApi.setCallback(new NetworkErrorHandler<SHResponse<Boolean>>() {
            @Override
            public void onSuccess(SHResponse<Boolean> data) {
                viewModel.onSendCodeResult(data.isSuccess, data.msg);
            }

            @Override
            public void onError(int code) {
                super.onError(code);
                viewModel.onSendCodeError(code);
            }
        });
        accountApi.addStringParam("tel", tel);
        accountApi.addIntParam("method", 1);
        accountApi.execute();
    }

    public void loginByPhone(String phone, String code) {
        if (loginApi == null) {
            loginApi = new MobileLoginRequest();
        }
        // A phone login that succeeds goes to onWeixinLoginSuccess, which handles phone sign-ins
        // and records them as "PHONE". A rejected one goes to onLoginError with the server
        // message.
        loginApi.setCallback(new NetworkErrorHandler<SHResponse<ShopInfo>>() {
            @Override
            public void onSuccess(SHResponse<ShopInfo> data) {
                if (data.isSuccess && data.data != null) {
                    viewModel.onWeixinLoginSuccess(data.data);
                } else {
                    viewModel.onLoginError(data.msg);
                }
            }

            @Override
            public void onError(int code) {
                super.onError(code);
                viewModel.onNetworkFailure(code);
            }
        });
        loginApi.addStringParam("tel", phone);
        loginApi.addStringParam("checkCode", code);
        loginApi.addStringParam("service", UrlConfig.getApiBaseUrl());
        loginApi.addStringParam("redirect_uri", "/api/shop/shopInfo");
        loginApi.execute();
    }
}
