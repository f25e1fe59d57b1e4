/*
 * Event carrying one int shareType value set at construction.
 */
package com.tordero.shop.module.share.event;

/**
 * 分享类型事件
 */

public class ShareTypeEvent {

    public int shareType;

    public ShareTypeEvent(int shareType) {
        this.shareType = shareType;
    }
}
