/*
 * RxJava callback that casts each emitted object to QuantityEvent and forwards it to the owning
 * DetailDelegate's onQuantityEvent; other types fail the cast with ClassCastException.
 */
package com.tordero.shop.module.detail;

import com.tordero.shop.module.detail.event.QuantityEvent;

import rx.functions.Action1;

final class QuantityEventAction implements Action1 {

    private final DetailDelegate owner;

    private QuantityEventAction(DetailDelegate owner) {
        this.owner = owner;
    }

    public static Action1 create(DetailDelegate owner) {

        return new QuantityEventAction(owner);
    }

    @Override
    public void call(final Object event) {
        owner.onQuantityEvent((QuantityEvent) event);
    }
}
