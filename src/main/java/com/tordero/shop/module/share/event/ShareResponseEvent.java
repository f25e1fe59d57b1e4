/*
 * Event carrying a single success flag set by its constructor.
 */
package com.tordero.shop.module.share.event;

/**
 * 分享反馈事件
 */

public class ShareResponseEvent {

    public boolean success;

    public ShareResponseEvent(boolean success) {
        this.success = success;
    }
}
