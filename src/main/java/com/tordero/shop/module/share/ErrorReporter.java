/*
 * Shared, stateless Rx action that passes each error to ShareController.onShareInfoError. call
 * casts its argument to Throwable, so any other type throws ClassCastException.
 */
package com.tordero.shop.module.share;

import rx.functions.Action1;

final class ErrorReporter implements Action1 {

    private static final ErrorReporter instance = new ErrorReporter();

    private ErrorReporter() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ShareController.onShareInfoError((Throwable) throwable);
    }
}
