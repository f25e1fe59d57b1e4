/*
 * Plain holder pairing a tab's title with its url string.
 */
package com.tordero.shop.module.detail.graphic.entities;

public class DetailTabInfo {
    public String title;
    public String url;
}
