/*
 * One shared, stateless error callback for the share event subscription: it casts whatever error
 * arrives to Throwable and logs it through WeixinShareHelper.logError.
 */
package com.tordero.shop.module.share;

import rx.functions.Action1;

final class ShareErrorAction implements Action1 {
    private static final ShareErrorAction instance = new ShareErrorAction();

    private ShareErrorAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        WeixinShareHelper.logError((Throwable) error);
    }
}
