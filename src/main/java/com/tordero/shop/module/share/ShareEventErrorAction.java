/*
 * A single shared Action1 that serves as the error callback of the ShareEvent subscription. It
 * casts the error to Throwable and hands it to ShareController.onShareEventError.
 */
package com.tordero.shop.module.share;

import rx.functions.Action1;

final class ShareEventErrorAction implements Action1 {
    private static final ShareEventErrorAction instance = new ShareEventErrorAction();

    private ShareEventErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ShareController.onShareEventError((Throwable) throwable);
    }
}
