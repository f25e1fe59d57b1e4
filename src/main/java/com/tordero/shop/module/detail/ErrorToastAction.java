/*
 * Stateless shared RxJava error callback: getInstance returns the one instance, which casts the
 * received object to Throwable and passes it to DetailDelegate.ignoreError2.
 */
package com.tordero.shop.module.detail;

import rx.functions.Action1;

final class ErrorToastAction implements Action1 {

    private ErrorToastAction() {
    }

    private static final ErrorToastAction INSTANCE = new ErrorToastAction();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        DetailDelegate.ignoreError2((Throwable) throwable);
    }
}
