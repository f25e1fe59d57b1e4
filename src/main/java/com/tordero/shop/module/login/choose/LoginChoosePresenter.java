/*
 * Presenter for the choose screen that makes no request: createRequest() returns null and
 * onSuccess() does nothing with a response.
 */
package com.tordero.shop.module.login.choose;

import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.SHResponse;

public class LoginChoosePresenter extends BaseRequestPresenter<LoginChooseView, SHResponse> {


    public LoginChoosePresenter(LoginChooseView viewModel) {
        super(viewModel);
    }

    @Override
    public BaseRequest createRequest() {
        return null;
    }

    @Override
    public void onSuccess(SHResponse response) {

    }

}
