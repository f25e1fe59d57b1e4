package com.tordero.shop.module.share;

import com.tordero.shop.module.share.entities.ShareResult;

/**
 * Wraps loadImageAndShare so the thumbnail download runs off the calling thread.
 */
final class ShareImageTask implements Runnable {
    private final ShareResult result;

    private ShareImageTask(ShareResult result) {
        this.result = result;
    }

    public static Runnable create(ShareResult result) {
        return new ShareImageTask(result);
    }

    @Override
    public void run() {
        WeixinShareHelper.loadImageAndShare(result);
    }
}
