package com.tordero.shop.common.share.entities;

/**
 * Holds the data for a charity share card: the icon URL, the share text and the picture URL.
 */
public class CharityShareInfo {
    public String iconUrl;
    public String shareTxt;
    public String imgUrl;

    public CharityShareInfo() {
    }

    public CharityShareInfo(String iconUrl, String shareTxt, String imgUrl) {
        this.iconUrl = iconUrl;
        this.shareTxt = shareTxt;
        this.imgUrl = imgUrl;
    }
}
