/*
 * An event object naming the Tab that listeners should switch to.
 */
package com.tordero.shop.module.main.event;

import com.tordero.shop.module.main.Tab;

public class SwitchEvent {
    public Tab tab;

    public SwitchEvent(Tab tab) {
        this.tab = tab;
    }
}
