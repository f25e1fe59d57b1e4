package com.tordero.shop.common.share.entities;

/**
 * Holds the data for a product share card. id builds the SKU link for the QR code, and an empty
 * introduction hides the card's description.
 */
public class DetailShareInfo {
    public int id;
    public String brandName;
    public String zhName;
    public String image;
    public String introduction;
    /**
     * Shown exactly as given, so any formatting must already be in the string.
     */
    public String price;


    public DetailShareInfo(int id, String brandName, String zhName, String image, String introduction, String price) {
        this.id = id;
        this.brandName = brandName;
        this.zhName = zhName;
        this.image = image;
        this.introduction = introduction;
        this.price = price;
    }

    public DetailShareInfo() {
    }
}
