/*
 * Event carrying a ShareContentType and an int skuId; the single-argument constructor leaves skuId
 * at 0, the Java default for int fields.
 */
package com.tordero.shop.module.share.event;

import com.tordero.shop.module.share.ShareContentType;

/**
 * 要发送分享的事件
 */
public class ShareEvent {

    public ShareContentType shareContentType;
    public int skuId;

    public ShareEvent(ShareContentType shareContentType) {
        this.shareContentType = shareContentType;
    }

    public ShareEvent(ShareContentType shareContentType, int skuId) {
        this.shareContentType = shareContentType;
        this.skuId = skuId;
    }
}
