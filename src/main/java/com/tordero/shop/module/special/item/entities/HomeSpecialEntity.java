/*
 * Plain data holder that ActivitySkusRequest names as its payload class. It carries a week label,
 * a day number and a list of SkusBean product records. All fields are public and mutable, and
 * there is no logic.
 */
package com.tordero.shop.module.special.item.entities;

import java.util.List;

public class HomeSpecialEntity {

    public String week;
    public int day;
    public List<HomeSpecialEntity.SkusBean> skus;

    /**
     * One product record. The prices are floats, commissionRate is a double and commission is a
     * String.
     */
    public static class SkusBean {
        public String imgUrl;
        public String skuName;
        public String tag;
        public int tagType;
        public float actPrice;
        public float originalPrice;
        public int inventory;
        public int isDelete;
        public int type;
        public int limitInventory;
        public long startTime;
        public long endTime;
        public String time;
        public float shopPrice;
        public double commissionRate;
        public int skuId;
        public String commission;
        public String brandName;
        public float price;
        public boolean isSelect;
        public int limitCommissionRate;
        public int shelvesCount;
    }
}
