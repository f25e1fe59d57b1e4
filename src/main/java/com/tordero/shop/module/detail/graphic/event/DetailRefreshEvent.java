/*
 * Event carrying a skuId; DetailIntroPresenter reloads its intro when one arrives.
 */
package com.tordero.shop.module.detail.graphic.event;

public class DetailRefreshEvent {
    public String skuId;

    public DetailRefreshEvent(String skuId) {
        this.skuId = skuId;
    }
}
