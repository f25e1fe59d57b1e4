/*
 * Stateless Rx error callback, shared as a single instance, that casts the error to Throwable and
 * passes it to the static DetailIndexPresenter.onError.
 */
package com.tordero.shop.module.detail.index;

import rx.functions.Action1;

final class DetailIndexErrorAction implements Action1{

    private static final DetailIndexErrorAction instance = new DetailIndexErrorAction();

    private DetailIndexErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        DetailIndexPresenter.onError((Throwable)obj);
    }
}
