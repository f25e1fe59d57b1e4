/*
 * A single shared Action1 that serves as the error callback of the ShareResponseEvent
 * subscription. It casts the error to Throwable and hands it to
 * ShareController.onShareResponseError.
 */
package com.tordero.shop.module.share;

import rx.functions.Action1;

final class ShareResponseErrorAction implements Action1 {
    private static final ShareResponseErrorAction instance = new ShareResponseErrorAction();

    private ShareResponseErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ShareController.onShareResponseError((Throwable) throwable);
    }
}
