/*
 * Stateless shared RxJava error callback: getInstance returns the one instance, which casts the
 * received object to Throwable and passes it to DetailDelegate.logError3.
 */
package com.tordero.shop.module.detail;

import rx.functions.Action1;

final class ErrorDismissAction implements Action1 {

    private ErrorDismissAction() {
    }

    private static final ErrorDismissAction INSTANCE = new ErrorDismissAction();

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object throwable) {
        DetailDelegate.logError3((Throwable) throwable);
    }
}
