/*
 * Rx action bound to one ShareController. It casts each message to ShareEvent and forwards it with
 * that controller to ShareController.dispatchShareEvent. forPresenter builds a new handler on
 * every call.
 */
package com.tordero.shop.module.share;

import com.tordero.shop.module.share.event.ShareEvent;

import rx.functions.Action1;

final class ShareEventHandler implements Action1 {

    private final ShareController presenter;

    private ShareEventHandler(ShareController presenter) {
        this.presenter = presenter;
    }

    public static Action1 forPresenter(ShareController presenter) {

        return new ShareEventHandler(presenter);
    }

    @Override
    public void call(Object message) {
        ShareController.dispatchShareEvent(presenter, (ShareEvent) message);
    }
}
