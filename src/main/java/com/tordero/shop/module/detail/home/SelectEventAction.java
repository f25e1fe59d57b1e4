/*
 * Rx action that casts each delivered object to SelectEvent and passes it to the presenter's
 * onSkuSelected; any other object on the stream would fail the cast.
 */
package com.tordero.shop.module.detail.home;

import com.tordero.shop.module.select.event.SelectEvent;

import rx.functions.Action1;

final class SelectEventAction implements Action1 {

    private final DetailHomeView presenter;

    private SelectEventAction(DetailHomeView presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DetailHomeView presenter) {
        return new SelectEventAction(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.onSkuSelected((SelectEvent) obj);
    }
}
