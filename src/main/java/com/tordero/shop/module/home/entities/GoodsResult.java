/*
 * A product listing with public fields: ids, name and text, image, float prices, order count,
 * group-buy flag, brand and stock.
 */
package com.tordero.shop.module.home.entities;

public class GoodsResult {

    public int countOrders;
    public String discount;
    public String image;
    public int shopProductId;
    public float originalPrice;
    public float price;
    public String introduction;
    public int id;
    public int skuId;
    public String productName;
    public boolean isGroupon;
    public String title;
    public String brand;    // 品牌
    public int inventory;   //库存
}
