/*
 * Bus message that carries one boolean, enable, set at construction.
 */
package com.tordero.shop.module.special.event;

public class SpecialScrollEvent {
    public boolean enable;

    public SpecialScrollEvent(boolean enable) {
        this.enable = enable;
    }
}
