/*
 * Shared Action1 that receives errors from the ToggleState subscription and passes them to
 * UpdateChecker.ignoreError, which does nothing with them.
 */
package com.tordero.shop.module.update;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    private final static ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        UpdateChecker.ignoreError((Throwable) o);
    }
}
