/*
 * Single shared Action1 used as the error handler of the BindResult subscription; it casts each
 * error to Throwable and passes it to UpdateInfoView.ignoreError.
 */
package com.tordero.shop.module.user.update;

import rx.functions.Action1;

final class ErrorIgnoreAction implements Action1 {
    private static final ErrorIgnoreAction INSTANCE = new ErrorIgnoreAction();

    private ErrorIgnoreAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        UpdateInfoView.ignoreError((Throwable) error);
    }
}
