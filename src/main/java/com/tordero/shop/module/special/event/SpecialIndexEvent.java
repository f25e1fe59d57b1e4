/*
 * Bus message announcing the special pager's current page position.
 */
package com.tordero.shop.module.special.event;

public class SpecialIndexEvent {
        public int index;

        public SpecialIndexEvent(int index) {
            this.index = index;
        }
    }
