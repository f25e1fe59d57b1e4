/*
 * Rx action that DetailIndexPresenter registers on the event bus; each DetailToTopEvent is cast
 * and passed to the presenter's scrollToTop, which logs the event and moves the drag layout to
 * item 0.
 */
package com.tordero.shop.module.detail.index;

import com.tordero.shop.module.detail.graphic.event.DetailToTopEvent;

import rx.functions.Action1;

final class DetailIndexToTopAction implements Action1 {

    private final DetailIndexPresenter presenter;

    private DetailIndexToTopAction(DetailIndexPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(DetailIndexPresenter presenter) {
        return new DetailIndexToTopAction(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.scrollToTop((DetailToTopEvent) obj);
    }
}
