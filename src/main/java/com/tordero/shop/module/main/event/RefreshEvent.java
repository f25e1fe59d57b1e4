/*
 * An event object carrying one flag that tells listeners whether to refresh.
 */
package com.tordero.shop.module.main.event;

public class RefreshEvent {
    public boolean refresh;

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
