/*
 * Shared RxJava error callback: getInstance always returns the one static instance, and each call
 * forwards the throwable to RegisterView.handleError.
 */
package com.tordero.shop.module.register;

import rx.functions.Action1;

final class ErrorAction implements Action1<Throwable> {
  private static final ErrorAction INSTANCE = new ErrorAction();

  private ErrorAction() {
  }

  public static Action1<Throwable> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Throwable throwable) {
    RegisterView.handleError(throwable);
  }
}
