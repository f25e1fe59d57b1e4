/*
 * Sends a third-party account bind request and passes its outcome to an optional BindCallback. One
 * ThirdBindWeChatRequest is created lazily and reused, and each call installs a new callback
 * before adding parameters and executing. release cancels the request and drops it.
 */
package com.tordero.shop.module.account.bind;

import android.support.annotation.Nullable;

import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.account.request.ThirdBindWeChatRequest;

public class BindPresenter {
  ThirdBindWeChatRequest request;

  /**
   * A null callback is allowed: the request still runs, but its outcome goes nowhere.
   */
  public void bindThirdAccount(int userId, String accessToken, @Nullable final BindCallback callback) {
    if (request == null) {
      request = new ThirdBindWeChatRequest();
    }
    request.setCallback(new NetworkErrorHandler<SHResponse>() {
      @Override
      public void onSuccess(SHResponse result) {
        if (callback == null) {
          return;
        }
        // isSuccess picks the callback method, and the server's msg is passed to it unchanged.
        if (result.isSuccess) {
          callback.onSuccess(result.msg);
        } else {
          callback.onFailure(result.msg);
        }
      }

      @Override
      public void onError(int errorCode) {
        super.onError(errorCode);
        if (callback != null) {
          callback.onError();
        }
      }
    });
    request.addIntParam("userId", userId);
    request.addStringParam("code", accessToken);
    request.execute();
  }

  public void release() {
    if (request != null) {
      request.cancel();
      // Clearing the callback after cancelling means the request no longer holds this handler or
      // the caller's callback.
      request.setCallback((NetworkErrorHandler) null);
      request = null;
    }
  }
}
