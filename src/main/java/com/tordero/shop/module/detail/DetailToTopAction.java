/*
 * RxJava callback that casts each emitted object to DetailToTopEvent and forwards it to the
 * owner's onToTopEvent; an emission of another type fails with ClassCastException.
 */
package com.tordero.shop.module.detail;

import com.tordero.shop.module.detail.graphic.event.DetailToTopEvent;

import rx.functions.Action1;

final class DetailToTopAction implements Action1 {

    private final DetailDelegate owner;

    private DetailToTopAction(DetailDelegate owner) {
        this.owner = owner;
    }

    public static Action1 create(DetailDelegate owner) {

        return new DetailToTopAction(owner);
    }

    @Override
    public void call(final Object event) {
        owner.onToTopEvent((DetailToTopEvent) event);
    }
}
