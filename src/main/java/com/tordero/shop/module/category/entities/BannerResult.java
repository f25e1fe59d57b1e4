/*
 * Response body of the shop request, filled into public fields by JSON field name. Of all these
 * fields, the shown code reads only banners, which CategoryPresenter hands to
 * CategoryView.showBanners. The whole object is also cached as JSON under the shop key and parsed
 * back on first load, so renaming a field changes both network parsing and cache parsing.
 */
package com.tordero.shop.module.category.entities;

import java.util.List;

public class BannerResult {

    public int shopId;
    public String pageName;
    /**
     * List order sets the banner page order and the index that a click uses to look up its link.
     */
    public List<BannersBean> banners;
    public boolean fromOfficialAccount;
    public boolean isMine;
    public ShopBean shop;
    public MyShopBean myShop;
    public CurrentUserBean currentUser;
    public TreasureProductBean treasureProduct;
    public List<HotBrandsBean> hotBrands;
    public NewProductBean newProduct;

    /**
     * imageUrl is shown as the page image; linkUrl is opened when that page is clicked, matched to
     * the image by its index in the list.
     */
    public static class BannersBean {
        public String imageUrl;
        public String linkUrl;

    }

    public static class ShopBean {
        public int id;
        public String name;
        public int isVip;
        public int vipShopId;
        public String headImage;
        public long gmtCreate;
        public long gmtModified;
        public int userId;
        public boolean paid;
        public String source;
        public boolean isProbation;
        public int payOrderId;
        public int parentId;
    }

    public static class MyShopBean {
        public String $ref;
    }

    public static class CurrentUserBean {
        public int id;
        public String username;
        public String password;
        public String email;
        public String nick;
        public String tel;
        public String image;
        public int isFake;
        public String sexType;
        public String userAuth;
        public long gmtCreate;
        public long gmtModified;
        public boolean isEnable;

    }

    public static class TreasureProductBean {
        public int id;
        public String image;
        public String brand;
        public String productName;
        public float price;
        public float originalPrice;
        public String discount;
        public int countOrders;
        public boolean isGroupon;
        public String title;
        public String introduction;
        public int skuId;
        public int shopProductId;
        public int inventory;
    }

    public static class NewProductBean {
        public int id;
        public String title;
        public float price;
        public float originalPrice;
        public int inventory;
        public String image;
        public String brand;
        public String discount;
        public String productName;
        public int countOrders;
        public boolean isGroupon;
        public int shopProductId;
        public int skuId;
        public String introduction;

    }

    public static class HotBrandsBean {
        public String brandZhName;
        public String URL;

    }
}
