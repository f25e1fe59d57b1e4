/*
 * Event object carrying an icon string and a text label.
 */
package com.tordero.shop.module.detail.event;

public class BottomEvent {

    public String icon;

    public String text;

    public BottomEvent(String icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
