/*
 * Adapts an untyped RxJava Action1 to the main page: each emitted value is cast to BindResult and
 * passed to the presenter's handleBindEvent, so any other type throws ClassCastException.
 */
package com.tordero.shop.module.main;

import com.tordero.shop.module.account.bind.BindResult;

import rx.functions.Action1;

final class AccountResultAction implements Action1 {
    private final MainPage presenter;

    private AccountResultAction(MainPage presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MainPage presenter) {
        return new AccountResultAction(presenter);
    }

    @Override
    public void call(Object arg0) {
        presenter.handleBindEvent((BindResult) arg0);
    }
}
