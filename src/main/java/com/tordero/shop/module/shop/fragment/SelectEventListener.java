/*
 * Forwards items delivered to an RxJava Action1 to ShopView.onSelectEvent.
 */
package com.tordero.shop.module.shop.fragment;

import com.tordero.shop.module.select.event.SelectEvent;

import rx.functions.Action1;

final class SelectEventListener implements Action1 {
    private final ShopView fragment;

    private SelectEventListener(ShopView fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ShopView fragment) {
        return new SelectEventListener(fragment);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 type makes the argument an Object, so it is cast here; anything other
        // than a SelectEvent throws ClassCastException.
        fragment.onSelectEvent((SelectEvent) o);
    }
}
