/*
 * Stand-in backend (stubs/server): shops and their shelves — the shop page (banners, best-seller
 * and newest slots, brands), its goods by page, categories, select/unselect (shared by home,
 * shop, detail and search), and the special-sale day lists.
 */
package com.tordero.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.TimeZone;

class ShopApi {

    static final int GOODS_PAGE = 10;
    static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static void register(StubServer s) {
        Store st = s.store;
        // the shop page and the category banner: shopId, or the session user's own shop (a buyer's: the inviting shop)
        s.route("api/shop", c -> {
            JSONObject u = c.userOrNull();
            JSONObject shop = shopFor(st, c);
            if (shop == null) {
                c.fail("店铺不存在");
                return;
            }
            JSONObject treasure = null, newest = null;
            JSONArray goods = shop.getJSONArray("goods");
            for (int i = 0; i < goods.size(); i++) {
                JSONObject g = goods.getJSONObject(i);
                if (g.getIntValue("type") == 1) treasure = st.goods(g);
                if (g.getIntValue("type") == 2) newest = st.goods(g);
            }
            JSONArray hotBrands = new JSONArray();
            for (int i = 0; i < st.brands.size(); i++) {
                JSONObject b = st.brands.getJSONObject(i);
                hotBrands.add(Store.obj("brandZhName", b.getString("zhName"), "URL", b.getString("logo")));
            }
            c.ok(Store.obj("shopId", shop.getIntValue("id"), "pageName", "shop", "fromOfficialAccount", false,
                    "isMine", u != null && shop.getIntValue("userId") == u.getIntValue("id"), "shop", st.shopBean(shop),
                    "currentUser", u == null ? null : Store.obj("id", u.getIntValue("id"), "nick", u.getString("nick"),
                            "tel", u.getString("tel"), "image", u.getString("headImage"), "username", u.getString("username"), "isEnable", true),
                    "banners", st.banners, "hotBrands", hotBrands, "treasureProduct", treasure, "newProduct", newest));
        });
        // a shop's shelf, newest first, 1-based pages
        s.route("api/shop/products", c -> {
            JSONObject shop = shopFor(st, c);
            if (shop == null) {
                c.fail("店铺不存在");
                return;
            }
            JSONArray goods = shop.getJSONArray("goods"), page = new JSONArray();
            int from = (Math.max(c.num("page", 1), 1) - 1) * GOODS_PAGE;
            for (int i = goods.size() - 1 - from; i >= 0 && i > goods.size() - 1 - from - GOODS_PAGE; i--) page.add(st.goods(goods.getJSONObject(i)));
            c.ok(page);
        });
        // one {tab: [{URL, CATENAME}]} object per tab
        s.route("api/shop/getClassify", c -> {
            JSONArray classifies = new JSONArray();
            for (int i = 0; i < st.categories.size(); i++) {
                JSONObject tab = st.categories.getJSONObject(i);
                JSONArray items = new JSONArray();
                JSONArray names = tab.getJSONArray("items");
                for (int j = 0; j < names.size(); j++) items.add(Store.obj("CATENAME", names.getString(j), "URL", st.base + "img/cate" + i + j + ".png"));
                classifies.add(Store.obj(tab.getString("tab"), items));
            }
            JSONObject shop = st.shopOf(c.userOrNull());
            c.ok(Store.obj("shopId", shop == null ? 0 : shop.getIntValue("id"), "type", c.num("type", 3), "shopProductId", c.num("shopProductId", 0),
                    "fromOfficialAccount", false, "isFromHome", false, "classifies", classifies));
        });
        // type 1 best-seller slot, 2 newest slot, 3 shelf; shopProductId swaps that entry's goods
        s.route("api/shop/shopProduct/select", c -> {
            JSONObject shop = st.shopOf(c.user());
            int skuId = c.num("skuId", 0), type = c.num("type", 3), spId = c.num("shopProductId", 0);
            JSONObject existing = Store.shelfEntry(shop, skuId);
            if (shop == null) {
                c.fail("用户未开店");
            } else if (st.product(skuId) == null) {
                c.fail("商品不存在");
            } else if (spId > 0) {
                JSONObject entry = Store.find(shop.getJSONArray("goods"), "id", spId);
                if (entry == null) {
                    c.fail("货架商品不存在");
                    return;
                }
                if (existing != null && existing != entry) shop.getJSONArray("goods").remove(existing);
                entry.put("skuId", skuId);
                c.envelope(true, "上架成功", null);
            } else if (type == 3 && existing != null) {
                c.fail("该商品已上架");
            } else {
                JSONObject slot = type == 3 ? null : Store.find(shop.getJSONArray("goods"), "type", type);
                if (existing != null && existing != slot) shop.getJSONArray("goods").remove(existing);
                if (slot != null) {
                    slot.put("skuId", skuId);
                } else {
                    shop.getJSONArray("goods").add(Store.obj("id", st.newId(), "skuId", skuId, "type", type));
                }
                c.envelope(true, "上架成功", null);
            }
        });
        s.route("api/shop/shopProduct/unselect", c -> {
            JSONObject shop = st.shopOf(c.user());
            JSONObject entry = Store.shelfEntry(shop, c.num("skuId", 0));
            if (shop == null) {
                c.fail("用户未开店");
            } else if (entry == null) {
                c.fail("该商品未上架");
            } else {
                shop.getJSONArray("goods").remove(entry);
                c.envelope(true, "下架成功", null);
            }
        });
        // special sale of the day -1..2 (yesterday .. the day after tomorrow), GMT+8, 10:00 to 10:00
        s.route("api/shop/get_activity_skus", c -> {
            JSONObject u = c.userOrNull();
            int day = c.num("day", 0);
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            cal.set(Calendar.HOUR_OF_DAY, 10);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            cal.add(Calendar.DAY_OF_MONTH, day);
            long start = cal.getTimeInMillis();
            JSONArray skus = new JSONArray();
            for (int i = 0; i < st.products.size(); i++) {
                JSONObject p = st.products.getJSONObject(i);
                if (!p.containsKey("specialDay") || p.getIntValue("specialDay") != day) continue;
                int skuId = p.getIntValue("skuId");
                skus.add(Store.obj("skuId", skuId, "skuName", p.getString("name"), "imgUrl", p.getJSONArray("images").getString(0),
                        "brandName", p.getString("brand"), "tag", "限时特卖", "tagType", 1, "type", 1, "isDelete", 0,
                        "price", p.getDoubleValue("price"), "actPrice", p.getDoubleValue("price"), "shopPrice", p.getDoubleValue("price"),
                        "originalPrice", p.getDoubleValue("originalPrice"), "inventory", p.getIntValue("inventory"),
                        "limitInventory", p.getIntValue("limit"), "startTime", start, "endTime", start + 24L * 3600 * 1000, "time", "10:00",
                        "commissionRate", p.getDoubleValue("commissionRate"), "limitCommissionRate", 0, "commission", Store.commission(p),
                        "isSelect", st.selectedBy(u, skuId), "shelvesCount", st.shelvesCount(skuId)));
            }
            c.ok(Store.obj("day", day, "week", WEEK[cal.get(Calendar.DAY_OF_WEEK) - 1], "skus", skus));
        });
    }

    static JSONObject shopFor(Store st, Call c) {
        if (c.num("shopId", 0) > 0) return st.shop(c.num("shopId", 0));
        JSONObject u = c.userOrNull(), own = st.shopOf(u);
        return own != null || u == null ? own : st.shop(u.getIntValue("buyerOf"));
    }
}
