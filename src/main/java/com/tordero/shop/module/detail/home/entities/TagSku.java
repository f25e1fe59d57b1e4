/*
 * Holds one SKU choice for display; the constructor stores the int id in decimal String form, so
 * 42 becomes "42" in skuId.
 */
package com.tordero.shop.module.detail.home.entities;

public class TagSku {

    public TagSku(String name, int id) {
        this.name = name;
        this.skuId = String.valueOf(id);
    }

    public String name;
    public String price;
    public String originalPrice;
    public String discount;
    public int inventory;
    public String skuId;
}
