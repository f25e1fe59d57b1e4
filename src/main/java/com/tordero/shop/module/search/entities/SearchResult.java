/*
 * Plain data holder that the search endpoint's JSON is mapped onto. SearchRequest names
 * SearchResult as its data class, so each public field is filled from the JSON key of the same
 * name. A response carries page flags and the cart item count at the top level, and a
 * SearchPageVOBean with paging totals, the keywords, facets and products. Products come in two
 * shapes: SearchPageVOBean.items, and ResultBean.items next to the facets.
 */
package com.tordero.shop.module.search.entities;

import java.util.List;

public class SearchResult {

    public int type;
    public boolean isFromHome;
    public boolean fromOfficialAccount;
    public boolean isViewCommission;

    /**
     * Holds paging, keyword and product data for the search page; it stays null when the reply has
     * no such key.
     */
    public SearchPageVOBean searchPageVO;
    public int userCartItemNum;
    public boolean isPopMessage;
    public String pageName;
    public int shopProductId;
    public List<String> brandNames;

    public static class SearchPageVOBean {
        public int currentPage;
        public int totalNum;
        public int totalPages;
        public String qName;
        public String keyword;
        public String searchKeyword;
        public String comeFrom;
        public ResultBean result;
        public List<ItemsBean> items;

        public static class ResultBean {
            public int totalPages;
            public List<FacetsBean> facets;
            public List<ItemsBean> items;
            /**
             * One filter group: a facet name and the values offered under it.
             */
            public static class FacetsBean {
                public String name;
                public List<String> values;
            }
            public static class ItemsBean {
                public int id;
                /**
                 * Prices and the discount are kept as the strings sent by the server, so any
                 * arithmetic on them needs parsing first.
                 */
                public String price;
                public String discount;
                public String image;
                public double commission;
                public String originalPrice;
                public String itemName;
                public String brandZhName;
                public boolean isHaitao;
                public boolean isGroupon;
                public boolean isSelected;
            }
        }

        /**
         * Fuller product shape than ResultBean.ItemsBean, adding stock, origin, an introduction,
         * start and end times and a shelf count.
         */
        public static class ItemsBean {

            public int id;
            public int inventory;
            public String itemName;
            public String price;
            public String originalPrice;
            public String image;
            public String flagIcon;
            public boolean isSelected;
            public String brandZhName;
            public String country;
            public boolean isHaitao;
            public long endTime;
            public String introduction;
            public boolean isSpecialSell;
            public String discount;
            public double commission;
            public boolean isGroupon;
            public int shelvesCount;
            public long startTime;

        }
    }
}
