/*
 * A shared, stateless RxJava error callback whose single instance casts each value to Throwable
 * and hands it to MainPage.ignoreError.
 */
package com.tordero.shop.module.main;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg0) {
        MainPage.ignoreError((Throwable) arg0);
    }
}
