/*
 * Holds one settings entry as public fields: a name, a link, a track value and a red flag, which
 * starts false unless the four-argument constructor sets it.
 */
package com.tordero.shop.module.user.entities;

/**
 * 设置项目
 */
public class SettingItem {
    public String name;
    public String link;
    public String track;
    public boolean red = false;

    public SettingItem(String name, String link, String track, boolean red) {
        this.name = name;
        this.link = link;
        this.track = track;
        this.red = red;
    }

    public SettingItem(String name, String link, String track) {
        this.name = name;
        this.link = link;
        this.track = track;
        this.red = red;
    }

    public SettingItem() {
    }

}
