/*
 * Data model for the shop page response, parsed through the class that ShopRequest's getDataClass
 * returns. Every field is public and mutable, and there is no logic. Nested static classes
 * describe the shop, the current user, the featured products, the banners and the hot brands, and
 * BrandAdapter displays the hotBrands entries.
 */
package com.tordero.shop.module.shop.fragment.entities;

import java.util.List;

public class ShopResult {

    public boolean isMine;
    public boolean fromOfficialAccount;
    public String pageName;
    public ShopBean shop;
    public CurrentUserBean currentUser;
    public MyShopBean myShop;
    public NewProductBean newProduct;
    public int shopId;
    public List<BannersBean> banners;
    public List<HotBrandsBean> hotBrands;
    public TreasureProductBean treasureProduct;

    public static class CurrentUserBean {
        public String email;
        public long gmtCreate;
        public long gmtModified;
        public int id;
        public String image;
        public boolean isEnable;
        public int isFake;
        public String nick;
        public String password;
        public String sexType;
        public String tel;
        public String userAuth;
        public String username;
    }

    public static class MyShopBean {
        /**
         * Holds only a string named $ref, so in this model myShop carries no shop fields of its
         * own.
         */
        public String $ref;
    }

    /**
     * NewProductBean and TreasureProductBean have the same fields as GoodsResult except isHaiTao.
     * They are separate types, though, so they cannot be handed to GoodsAdapter without copying.
     */
    public static class NewProductBean {
        public String brand;
        public int countOrders;
        public String discount;
        public int id;
        public String image;
        public int inventory;
        public String introduction;
        public boolean isGroupon;
        public float originalPrice;
        public float price;
        public String productName;
        public int shopProductId;
        public int skuId;
        public String title;
    }

    public static class BannersBean {
        public String imageUrl;
        public String linkUrl;
    }

    public static class HotBrandsBean {
        /**
         * BrandAdapter loads this as the brand image; brandZhName is not read there.
         */
        public String URL;
        public String brandZhName;
    }

    public static class ShopBean {
        public boolean isProbation;
        public boolean paid;
        public int userId;
        public long gmtCreate;
        public long gmtModified;
        public String name;
        public String headImage;
        public int id;
        public int isVip;
        public int parentId;
        public int payOrderId;
        public String source;
        public int vipShopId;
    }

    public static class TreasureProductBean {
        public String brand;
        public int countOrders;
        public String discount;
        public int id;
        public String image;
        public int inventory;
        public String introduction;
        public boolean isGroupon;
        public float originalPrice;
        public float price;
        public String productName;
        public int shopProductId;
        public int skuId;
        public String title;
    }
}
