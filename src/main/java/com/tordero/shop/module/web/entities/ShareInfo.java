/*
 * Holds the title, description, link and image URL of a share; the empty constructor leaves all
 * four null.
 */
package com.tordero.shop.module.web.entities;

public class ShareInfo {
    public String title;
    public String desc;
    public String link;
    public String imgUrl;

    public ShareInfo() {
    }

    public ShareInfo(String title, String desc, String link, String imgUrl) {
        this.title = title;
        this.desc = desc;
        this.link = link;
        this.imgUrl = imgUrl;
    }
}
