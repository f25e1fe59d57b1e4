/*
 * Runs the phone binding screen's two network calls for PhoneView: sending an SMS captcha and
 * binding the number. Each call lazily creates its request once, installs a new callback and maps
 * success, failure or network error onto a PhoneView method. It then adds parameters and executes.
 * createRequest separately supplies a BindTelRequest to the base class's own request path.
 */
package com.tordero.shop.module.account.phone;

import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.account.phone.bindphone.BindTelRequest;
import com.tordero.shop.module.account.request.GetCaptchaRequest;

public class PhonePresenter extends BaseRequestPresenter<PhoneView, SHResponse> {

  BindTelRequest bindRequest;
  GetCaptchaRequest codeRequest;

  public PhonePresenter(PhoneView viewModel) {
    super(viewModel);
  }

  @Override
  public BindTelRequest createRequest() {
    return new BindTelRequest();
  }

  @Override
  public void onSuccess(SHResponse result) {
    if (result.isSuccess) {

    } else {

    }
  }

  @Override
  public void onRequestError(int errorCode) {
    super.onRequestError(errorCode);
  }

  @Override
  public boolean shouldRefreshOnAttach() {
    return super.shouldRefreshOnAttach();
  }

  @Override
  public boolean shouldShowLoading() {
    return super.shouldShowLoading();
  }

  /**
   * mobile arrives already stripped by PhoneView. A fixed method value of 2 is sent alongside tel.
   */
  public void sendCode(String mobile) {
    if (codeRequest == null) {
      codeRequest = new GetCaptchaRequest();
    }
    codeRequest.setCallback(new NetworkErrorHandler<SHResponse<Boolean>>() {
      @Override
      public void onSuccess(SHResponse<Boolean> result) {
        if (result.isSuccess) {
          // On success the view shows msg and starts its resend countdown. On failure it shows a
          // dialog offering to skip.
          viewModel.onCodeSent(result.msg);
        } else {
          viewModel.showSkipDialog(result.msg);
        }
      }

      @Override
      public void onError(int errorCode) {
        super.onError(errorCode);
        viewModel.showNetworkError(errorCode);
      }
    });
    codeRequest.addStringParam("tel", mobile);
    codeRequest.addIntParam("method", 2);
    codeRequest.execute();
  }

  /**
   * mobile is final so the callback can hand it to onBindSuccess, which saves it as the user's
   * phone. userEd is read from UserPrefs by the view and sent as is.
   */
  public void bindPhone(final String mobile, String code, String userEd) {
    if (bindRequest == null) {
      bindRequest = new BindTelRequest();
    }
    bindRequest.setCallback(new NetworkErrorHandler<SHResponse<Boolean>>() {
      @Override
      public void onSuccess(SHResponse<Boolean> result) {
        if (result.isSuccess) {
          viewModel.onBindSuccess(mobile, result.msg);
        } else {
          viewModel.onBindFailed(result.msg);
        }
      }

      @Override
      public void onError(int errorCode) {
        super.onError(errorCode);
        viewModel.onBindNetworkError(errorCode);
      }
    });
    bindRequest.addStringParam("tel", mobile);
    bindRequest.addStringParam("checkCode", code);
    bindRequest.addStringParam("userEd", userEd);
    bindRequest.execute();
  }

  /**
   * Releases both lazily created requests along with the base class's own. Either may still be
   * null if its action was never used.
   */
  @Override
  public void bindRequests() {
    super.bindRequests();
    release(codeRequest);
    release(bindRequest);
  }
}
