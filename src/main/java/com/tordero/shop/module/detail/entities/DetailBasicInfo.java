/*
 * Plain data holder for one SKU's display fields. Prices, commission and discount are kept as
 * strings, not numbers.
 */
package com.tordero.shop.module.detail.entities;

public class DetailBasicInfo {

    public int skuId;

    public boolean selected;

    public String commission;

    public String brand;

    public String discount;

    public String image;

    public String price;

    public String originalPrice;

    public String title;
}
