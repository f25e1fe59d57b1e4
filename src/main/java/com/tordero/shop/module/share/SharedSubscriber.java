/*
 * A per-controller Action1 for SharedEvent. It casts each event and, through dispatchSharedEvent,
 * copies its shared flag into the controller so that onResume can close the activity.
 */
package com.tordero.shop.module.share;

import com.tordero.shop.module.share.event.SharedEvent;

import rx.functions.Action1;

final class SharedSubscriber implements Action1 {
    private final ShareController controller;

    private SharedSubscriber(ShareController controller) {
        this.controller = controller;
    }

    public static Action1 create(ShareController controller) {
        return new SharedSubscriber(controller);
    }

    @Override
    public void call(Object event) {
        ShareController.dispatchSharedEvent(controller, (SharedEvent) event);
    }
}
