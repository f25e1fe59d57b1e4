/*
 * A single shared Action1 that serves as the error callback of the ShareTypeEvent subscription. It
 * casts the error to Throwable and passes it to ShareController.onShareTypeError.
 */
package com.tordero.shop.module.share;

import rx.functions.Action1;

final class ShareTypeErrorAction implements Action1 {
    private static final ShareTypeErrorAction instance = new ShareTypeErrorAction();

    private ShareTypeErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object throwable) {
        ShareController.onShareTypeError((Throwable) throwable);
    }
}
