/*
 * Holds one home-header menu entry: the icon font glyph code, label, target link, analytics event
 * name and whether the icon sits on a round background.
 */
package com.tordero.shop.module.home.entities;

public class HomeMenu {

    /**
     * iconfont code
     */
    public String iconFont;
    public String title;
    public String link; // 目标链接
    public String track;
    public boolean bg;

    /**
     * Leaves bg false, so the icon gets no circular background.
     */
    public HomeMenu(String iconFont, String title, String link, String track) {
        this.iconFont = iconFont;
        this.title = title;
        this.link = link;
        this.track = track;
    }

    /**
     * @param bg 是否需要圆形背景
     */
    public HomeMenu(String iconFont, String title, String link, String track, boolean bg) {
        this.iconFont = iconFont;
        this.title = title;
        this.link = link;
        this.track = track;
        this.bg = bg;
    }
}
