/*
 * Sends the account login request and turns its answer into a view callback. login() adds the
 * credentials and fixed service and redirect parameters to the base request, then executes it.
 * onSuccess() records in UserPrefs whether shop data came back, then calls the view.
 */
package com.tordero.shop.module.login.account;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.module.login.account.request.AccountLoginRequest;

public class AccountLoginPresenter extends BaseRequestPresenter<AccountLoginView, SHResponse<ShopInfo>> {


    public AccountLoginPresenter(AccountLoginView viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return new AccountLoginRequest();
    }

    @Override
    public void onSuccess(SHResponse<ShopInfo> response) {
        // Success needs both the success flag and non-null data; a successful response with null
        // data is handled as a failure and clears hasShop.
        if (response.isSuccess && response.data != null) {
            UserPrefs.setHasShop(true);
            viewModel.onLoginSuccess(response.data, true);
        } else {
            UserPrefs.setHasShop(false);
            viewModel.onLoginFailure();
        }
    }

    /**
     * The only shown caller, AccountLoginView.onSubmitClick, passes values already trimmed and
     * checked non-empty.
     */
    public void login(String account, String password) {
        request.addStringParam("username", account);
        request.addStringParam("password", password);
        request.addStringParam("service", UrlConfig.getApiBaseUrl());
        // The redirect path is sent as a fixed literal, while service carries the API base URL.
        request.addStringParam("redirect_uri", "/api/shop/shopInfo");
        request.execute();
    }

}
