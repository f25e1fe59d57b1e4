/*
 * Plain data holder for the product detail response, with public fields and nested bean types for
 * the item, shop, commission, SKU groups, recommendations and comments; DetailHomeRequest names it
 * as its data class.
 */
package com.tordero.shop.module.detail.home.entities;

import java.util.List;
import java.util.Map;

public class DetailHomeEntity {

    public ItemBean item;
    public int shopId;
    public int shopProductId;
    public String commission;
    public String type;
    public String pageName;
    public String shopName;
    /**
     * Product parameters are held as a string-keyed map of strings, not as a
     * ProductDeatilParamBean.
     */
    public Map<String, String> productDeatilParam;
    public SkuCommissionBean skuCommission;
    public ShopBean shop;
    public int commentsNum;
    public boolean isSelect;
    public boolean isFromHome;

    /**
     * The SKU data is nested: each SkuListBean is one classify group holding ValueBean choices,
     * and SkuValueClickListener is built for a single ValueBean.
     */
    public List<SkuListBean> skuList;
    public List<RecommendBean> recommend;
    public List<CommentBean> comment;

    public static class ItemBean {

        public String productTitle;
        public String image;
        public int htCountLimit;
        public boolean isHaiTao;
        public int id;
        /**
         * Item prices are floats here, while RecommendBean and TagSku keep prices as Strings, so a
         * value has to be converted when moved between them.
         */
        public float originalPrice;
        public int volume;
        public int spuId;
        public float price;
        public String zhName;
        public String brandName;
        public String unit;
        public String flagIcon;
        public String brandImage;
        public String introduction;
        public String discount;
        public int inventory;
        public List<String> images;
    }

    public static class ProductDeatilParamBean {

        public String parentCompany;
        public String enName;
        public String cate;
        public String specifications;
        public String cradle;
    }

    public static class SkuCommissionBean {

        /**
         * commissionRate is a double but limitCommissionRate is an int, and isDelete is an int
         * rather than a boolean.
         */
        public double commissionRate;
        public int limitCommissionRate;
        public int skuId;
        public int isDelete;
        public int type;
    }

    public static class ShopBean {

        public int id;
        public int parentId;
        public int userId;
        public int vipShopId;
        public int isVip;
        public boolean isProbation;
        public boolean paid;
        public int payOrderId;
        public String source;
        public String name;
        public String headImage;
        public long gmtCreate;
        public long gmtModified;
    }

    public static class SkuListBean {

        public String classify;
        public List<ValueBean> value;

        public static class ValueBean {

            public String name;
            /**
             * skuId is a String here but an int in SkuCommissionBean and CommentBean; TagSku
             * stores its id as a String to match this field.
             */
            public String skuId;
        }
    }

    public static class RecommendBean {

        public String image;
        public String name;
        public String discount;
        public String id;
        public String price;
    }

    public static class ReplyBean {

        public String content;
        public String creatorName;
    }

    public static class CommentBean {

        public int id;
        public String content;
        public int skuId;
        public String createTime;
        public String creatorName;
        public String creatorImage;
        /**
         * replyNum is a count held separately from replyList, and nothing in this class keeps the
         * two in step.
         */
        public int replyNum;
        public int creatorId;
        public List<String> images;
        public List<ReplyBean> replyList;
    }
}
