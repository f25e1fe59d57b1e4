/*
 * Bus request to reload the list whose specialDay equals index, when refresh is true.
 */
package com.tordero.shop.module.special.event;

public class SpecialRefreshEvent {
    public boolean refresh;
    public int index;

    public SpecialRefreshEvent(boolean refresh, int index){
        this.refresh = refresh;
        this.index = index;
    }
}
