/*
 * Event carrying a single shared flag set by its constructor.
 */
package com.tordero.shop.module.share.event;

/**
 * 分享完成事件
 */

public class SharedEvent {

    public boolean shared;

    public SharedEvent(boolean shared) {
        this.shared = shared;
    }
}
