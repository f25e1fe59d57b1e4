/*
 * Carries a SKU id and its new selected state; the constructor takes the flag first.
 */
package com.tordero.shop.module.select.event;

public class SelectEvent {

    public int skuId;
    public boolean selected;

    public SelectEvent(boolean selected, int skuId) {
        this.selected = selected;
        this.skuId = skuId;
    }
}
