/*
 * Rx error callback that casts the received object to Throwable and hands it to the static
 * DetailHomeView.handleToTopError.
 */
package com.tordero.shop.module.detail.home;

import rx.functions.Action1;

final class DetailHomeErrorAction implements Action1 {

    /**
     * The action holds no state, so one shared instance serves every subscription.
     */
    private static final DetailHomeErrorAction instance = new DetailHomeErrorAction();

    private DetailHomeErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        DetailHomeView.handleToTopError((Throwable) obj);
    }
}
