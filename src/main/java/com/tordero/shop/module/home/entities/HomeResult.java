/*
 * Carries the figures HomeHeaderView shows: sales, commission and donation totals as floats passed
 * to PriceFormatter, the role text in position, and the shop record.
 */
package com.tordero.shop.module.home.entities;

/**
 * 首页数据实体
 */
public class HomeResult {


    public String donationCommonwealName;  //公益名
    public float todaySumSale;
    public float totalDonation;
    public float todayCommission;
    public float totalCommission;
    public String position;
    public ShopBean shop;

    /**
     * Store record; the header reads only membersCount from it, and only outside charity mode.
     */
    public static class ShopBean {
        public long gmtModified;
        public int isVip;
        public String headImage;
        public int id;
        public boolean isProbation;
        public long gmtCreate;
        public int payOrderId;
        public String source;
        public String name;
        public boolean paid;
        public int userId;
        public int vipShopId;
        public int position;
        public int parentId;
        public int membersCount;
    }
}
