/*
 * Plain public-field data holders for an item's picture-and-text intro: a short item summary, a
 * picture block with its own item record, package image list and SPU record, and a page name.
 * There is no behaviour here; the intro request in this document names this class as its data
 * class.
 */
package com.tordero.shop.module.detail.graphic.intro.entities;

import java.util.List;

public class DetailIntroEntity {

    public ItemBean item;
    public ItemPicBean itemPic;
    public String pageName;

    /**
     * Short item summary at the top level; it is a separate type from ItemPicBean.ItemBean even
     * though both share a simple name.
     */
    public static class ItemBean {
        public int id;
        public int inventory;
        public String name;
        public String discount;
        public String cate;
        public String brandZhName;
        public boolean isCanTry;
    }

    public static class ItemPicBean {

        /**
         * Inside ItemPicBean the simple name ItemBean resolves to the nested ItemPicBean.ItemBean
         * below, not the top-level summary, so this field holds the full item record.
         */
        public ItemBean item;
        public List<String> packageImages;
        public SpuBean spu;

        public static class SpuBean {
            public int id;
            public String zhName;
            public String enName;
            public int statusId;
            public int brandId;
            public int cateId;
            public String introduction;
            public String sex;
            /**
             * isStop, isSuit and isDelete on the SPU are ints, while isDelete on the item record
             * below is a boolean.
             */
            public int isStop;
            public int isSuit;
            public String aliases;
            public String seoDescription;
            public long gmtModified;
            public long gmtCreate;
            public int isDelete;
        }

        public static class ItemBean {
            public int id;
            public int spuId;
            public int type;
            public int unitId;
            public String unit;
            public int volume;
            public String barCode;
            public String subHead;
            public float price;
            public float actPrice;
            public float originalPrice;
            public int inventory;
            public boolean isDelete;
            public int delayDeliveryDate;
            public int buyLimit;
            public long gmtModified;
            public long gmtCreate;
            public boolean searchable;
            public boolean isHaitao;
            public boolean isTrial;
            public boolean activity;
            public int activityId;
            public boolean duringTime;
            public boolean notActivity;
        }
    }
}
