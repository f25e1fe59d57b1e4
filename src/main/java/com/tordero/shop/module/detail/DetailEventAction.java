/*
 * RxJava callback that casts each emitted object to DetailEvent and hands it to the owner's
 * onDetailEvent; an object of any other type fails the cast with ClassCastException.
 */
package com.tordero.shop.module.detail;

import com.tordero.shop.module.detail.event.DetailEvent;

import rx.functions.Action1;

final class DetailEventAction implements Action1 {

    private final DetailDelegate owner;

    private DetailEventAction(DetailDelegate owner) {
        this.owner = owner;
    }

    public static Action1 create(DetailDelegate owner) {

        return new DetailEventAction(owner);
    }

    @Override
    public void call(final Object event) {
        owner.onDetailEvent((DetailEvent) event);
    }
}
