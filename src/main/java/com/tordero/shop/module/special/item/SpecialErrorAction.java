/*
 * Shared stateless Action1 that casts each value it receives to Throwable and passes it to the
 * static HomeSpecialListPresenter.onError; a value of any other type throws ClassCastException.
 */
package com.tordero.shop.module.special.item;

import rx.functions.Action1;

final class SpecialErrorAction implements Action1
{
    private static final SpecialErrorAction instance = new SpecialErrorAction();

    private SpecialErrorAction() {
    }

    public static Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        HomeSpecialListPresenter.onError((Throwable)o);
    }
}
