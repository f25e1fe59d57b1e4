/*
 * Hands out one shared Action1 through create(). Its call casts whatever it receives to Throwable,
 * so any other argument fails with ClassCastException before reaching the view.
 */
package com.tordero.shop.module.search;

import rx.functions.Action1;

/**
 * Stateless shared instance; every error on the select subscription goes to SearchView.onError.
 */
final class ErrorAction implements Action1 {
    private static final ErrorAction INSTANCE = new ErrorAction();

    private ErrorAction() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        SearchView.onError((Throwable) o);
    }
}
