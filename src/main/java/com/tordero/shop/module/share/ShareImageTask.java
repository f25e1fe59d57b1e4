package com.tordero.shop.module.share;

import com.tordero.shop.module.web.entities.ShareInfo;

/**
 * Runnable wrapper that lets WeixinShareHelper.share run loadImageAndShare for one ShareInfo on a
 * new thread, keeping the image download off the caller's thread.
 */
final class ShareImageTask implements Runnable {
    private final ShareInfo result;

    private ShareImageTask(ShareInfo result) {
        this.result = result;
    }

    public static Runnable create(ShareInfo result) {
        return new ShareImageTask(result);
    }

    @Override
    public void run() {
        WeixinShareHelper.loadImageAndShare(result);
    }
}
