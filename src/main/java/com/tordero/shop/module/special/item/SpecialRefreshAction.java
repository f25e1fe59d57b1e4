/*
 * Action1 tied to one presenter and created through of(). Each value it receives is cast to
 * SpecialRefreshEvent and passed to that presenter's onRefreshEvent.
 */
package com.tordero.shop.module.special.item;

import com.tordero.shop.module.special.event.SpecialRefreshEvent;

import rx.functions.Action1;

final class SpecialRefreshAction implements Action1
{
    private final HomeSpecialListPresenter owner;

    private SpecialRefreshAction(HomeSpecialListPresenter owner) {
        this.owner = owner;
    }

    public static Action1 of(HomeSpecialListPresenter owner) {
        return new SpecialRefreshAction(owner);
    }

    @Override
    public void call(Object o) {
        // A value that is not a SpecialRefreshEvent fails this cast with ClassCastException.
        owner.onRefreshEvent((SpecialRefreshEvent)o);
    }
}
