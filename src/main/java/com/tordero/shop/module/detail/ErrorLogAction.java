/*
 * Stateless shared RxJava error callback: getInstance returns the one instance, which casts the
 * received object to Throwable and passes it to DetailDelegate.ignoreError.
 */
package com.tordero.shop.module.detail;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

    private ErrorLogAction() {
    }

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        DetailDelegate.ignoreError((Throwable) throwable);
    }
}
