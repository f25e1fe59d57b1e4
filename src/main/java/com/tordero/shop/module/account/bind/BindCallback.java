/*
 * Reports a bind's success or failure message, or a network error.
 */
package com.tordero.shop.module.account.bind;

public interface BindCallback {
  void onSuccess(String msg);

  void onFailure(String msg);

  void onError();
}
