/*
 * Server response with the user's profile and, when they own one, their shop.
 * UserPrefs.saveShopInfo copies it into disk storage.
 */
package com.tordero.shop.common.user.entities;

/**
 * 用户信息
 */
public class ShopInfo {

    public String nick;
    public String tel;
    public String headImage;
    public boolean isBindWx;//微信是否授权
    /**
     * Null means the user has no shop of their own. When it is present, saveShopInfo sets hasShop
     * true and buyer false and copies paid, name, id, position, parentId and userId from it.
     */
    public ShopBean shop;

    public String userEd;
    public int userId;
    public boolean isCommonweal;

    public static class ShopBean {
        public int id;
        public String source;
        public String name;
        public int membersCount;
        public int position;
        public boolean paid;
        public long gmtModified;
        public long gmtCreate;
        public int parentId;
        public String headImage;
        public int userId;
        public int isVip;
        public boolean isProbation;
        public int vipShopId;
        public int payOrderId;
    }

}
