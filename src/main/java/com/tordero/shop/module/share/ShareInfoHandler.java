/*
 * Rx action bound to one ShareController. It casts each message to ShareInfoEvent and forwards it
 * with that controller to ShareController.dispatchShareInfoEvent. forPresenter builds a new
 * handler on every call.
 */
package com.tordero.shop.module.share;

import com.tordero.shop.module.share.event.ShareInfoEvent;

import rx.functions.Action1;

final class ShareInfoHandler implements Action1 {

    private final ShareController presenter;

    private ShareInfoHandler(ShareController presenter) {
        this.presenter = presenter;
    }

    public static Action1 forPresenter(ShareController presenter) {

        return new ShareInfoHandler(presenter);
    }

    @Override
    public void call(Object message) {
        ShareController.dispatchShareInfoEvent(presenter, (ShareInfoEvent) message);
    }
}
