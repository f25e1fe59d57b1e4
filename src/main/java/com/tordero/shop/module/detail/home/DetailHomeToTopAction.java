/*
 * Rx action that casts each object it receives to DetailToTopEvent and passes it to the
 * presenter's scrollToTop; any other object type would fail the cast with a ClassCastException.
 */
package com.tordero.shop.module.detail.home;

import com.tordero.shop.module.detail.graphic.event.DetailToTopEvent;

import rx.functions.Action1;

final class DetailHomeToTopAction implements Action1 {

    private final DetailHomeView presenter;

    private DetailHomeToTopAction(DetailHomeView presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DetailHomeView presenter) {
        return new DetailHomeToTopAction(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.scrollToTop((DetailToTopEvent) obj);
    }
}
