/*
 * Bus request to move the special pager one page forward (next) or back (last).
 */
package com.tordero.shop.module.special.event;

public class SpecialEvent {
    public boolean next;
    public boolean last;

    public SpecialEvent(boolean next, boolean last) {
        this.next = next;
        this.last = last;
    }
}
