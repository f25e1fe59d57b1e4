/*
 * Event carrying a single integer quantity.
 */
package com.tordero.shop.module.detail.event;

public class QuantityEvent {

    public int quantity;

    public QuantityEvent(int quantity) {
        this.quantity = quantity;
    }
}
