/*
 * A per-controller Action1 for ShareTypeEvent. It casts each event and, through
 * dispatchShareTypeEvent, stores its channel in the controller's shareType, which onActivityResult
 * later checks for QQ.
 */
package com.tordero.shop.module.share;

import com.tordero.shop.module.share.event.ShareTypeEvent;

import rx.functions.Action1;

final class ShareTypeSubscriber implements Action1 {
    private final ShareController controller;

    private ShareTypeSubscriber(ShareController controller) {
        this.controller = controller;
    }

    public static Action1 create(ShareController controller) {
        return new ShareTypeSubscriber(controller);
    }

    @Override
    public void call(Object event) {
        ShareController.dispatchShareTypeEvent(controller, (ShareTypeEvent) event);
    }
}
