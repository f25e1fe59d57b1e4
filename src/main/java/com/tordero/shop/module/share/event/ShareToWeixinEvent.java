/*
 * Event pairing a thumbnail Bitmap with a ShareInfo result; the constructor stores both references
 * in public fields.
 */
package com.tordero.shop.module.share.event;

import android.graphics.Bitmap;

import com.tordero.shop.module.web.entities.ShareInfo;

/**
 * 分享到微信
 */

public class ShareToWeixinEvent {

    public Bitmap thumbData;

    public ShareInfo shareResult;

    public ShareToWeixinEvent(Bitmap thumbData, ShareInfo shareResult) {
        this.thumbData = thumbData;
        this.shareResult = shareResult;
    }
}
