/*
 * Plain data holder for one product in the shop list, filled from the product list response;
 * GoodsAdapter reads brand, title, price, image, inventory and introduction.
 */
package com.tordero.shop.module.shop.fragment.entities;

public class GoodsResult {
    public String image;
    public float price;
    public float originalPrice;
    public boolean isHaiTao;
    public int shopProductId;
    public String discount;
    public int id;
    public String introduction;
    public boolean isGroupon;
    public int skuId;
    public String productName;
    public int countOrders;
    public String brand;
    public String title;
    public int inventory;
}
