/*
 * Event carrying a single integer index.
 */
package com.tordero.shop.module.detail.event;

public class DetailIndexEvent {

    public int index;

    public DetailIndexEvent(int index) {
        this.index = index;
    }
}
