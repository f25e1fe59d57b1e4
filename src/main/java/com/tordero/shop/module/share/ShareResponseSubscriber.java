/*
 * A per-controller Action1 registered for ShareResponseEvent. Each delivered event is cast and
 * routed through dispatchShareResponseEvent to the controller's private handler, which finishes
 * the activity. The cast assumes that only that event type arrives.
 */
package com.tordero.shop.module.share;

import com.tordero.shop.module.share.event.ShareResponseEvent;

import rx.functions.Action1;

final class ShareResponseSubscriber implements Action1 {
    private final ShareController controller;

    private ShareResponseSubscriber(ShareController controller) {
        this.controller = controller;
    }

    public static Action1 create(ShareController controller) {
        return new ShareResponseSubscriber(controller);
    }

    @Override
    public void call(Object event) {
        ShareController.dispatchShareResponseEvent(controller, (ShareResponseEvent) event);
    }
}
