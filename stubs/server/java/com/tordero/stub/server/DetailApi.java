/*
 * Stand-in backend (stubs/server): product detail — the SKU with its group, stock, limit,
 * commission, comments and recommendations; pictures and text; the share document; the cart
 * per user; comments by page.
 */
package com.tordero.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

class DetailApi {

    static final int COMMENT_PAGE = 5;

    static void register(StubServer s) {
        Store st = s.store;
        s.route("api/shop/sku", c -> {
            JSONObject p = st.product(c.num("skuId", 0));
            if (p == null) {
                c.fail("商品不存在");
                return;
            }
            JSONObject u = c.userOrNull();
            int skuId = p.getIntValue("skuId");
            JSONObject shop = c.num("shopId", 0) > 0 ? st.shop(c.num("shopId", 0)) : st.shopOf(u);
            JSONObject entry = Store.shelfEntry(st.shopOf(u), skuId);
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            JSONArray recommend = new JSONArray(), comments = spuComments(st, p.getIntValue("spuId"));
            for (int i = 0; i < st.products.size(); i++) {
                JSONObject q = st.products.getJSONObject(i);
                if (q.getIntValue("spuId") == p.getIntValue("spuId")) {
                    if (!groups.containsKey(q.getString("classify"))) groups.put(q.getString("classify"), new JSONArray());
                    groups.get(q.getString("classify")).add(Store.obj("name", q.getString("spec"), "skuId", q.getString("skuId")));
                }
            }
            // same category or brand first, then the others, 4 at most
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < st.products.size() && recommend.size() < 4; i++) {
                    JSONObject q = st.products.getJSONObject(i);
                    boolean near = q.getString("cate").equals(p.getString("cate")) || q.getString("brand").equals(p.getString("brand"));
                    if (q.getIntValue("spuId") != p.getIntValue("spuId") && near == (pass == 0)) {
                        recommend.add(Store.obj("id", q.getString("skuId"), "name", q.getString("name"), "image", q.getJSONArray("images").getString(0),
                                "price", Store.price(q.getDoubleValue("price")), "discount", Store.discount(q)));
                    }
                }
            }
            JSONArray skuList = new JSONArray();
            for (Map.Entry<String, JSONArray> g : groups.entrySet()) skuList.add(Store.obj("classify", g.getKey(), "value", g.getValue()));
            JSONArray firstComments = new JSONArray();
            for (int i = 0; i < Math.min(2, comments.size()); i++) {
                JSONObject m = comments.getJSONObject(i);
                firstComments.add(Store.obj("id", i + 1, "skuId", m.getIntValue("skuId"), "content", m.getString("content"),
                        "creatorName", m.getString("creatorName"), "createTime", m.getString("createTime"), "creatorImage", st.base + "img/user" + i + ".png",
                        "creatorId", 0, "replyNum", 0, "images", new JSONArray(), "replyList", new JSONArray()));
            }
            JSONObject brand = Store.find(st.brands, "zhName", p.getString("brand"));
            JSONObject item = Store.obj("id", skuId, "spuId", p.getIntValue("spuId"), "zhName", p.getString("name"),
                    "productTitle", p.getString("name"), "brandName", p.getString("brand"), "brandImage", brand == null ? "" : brand.getString("logo"),
                    "image", p.getJSONArray("images").getString(0), "images", p.getJSONArray("images"), "price", p.getDoubleValue("price"),
                    "originalPrice", p.getDoubleValue("originalPrice"), "discount", Store.discount(p), "inventory", p.getIntValue("inventory"),
                    "htCountLimit", p.getIntValue("limit"), "isHaiTao", p.getBooleanValue("isHaiTao"), "flagIcon", p.getString("flagIcon"),
                    "introduction", p.getString("intro"), "unit", "件", "volume", p.getIntValue("salesVolume"));
            c.ok(Store.obj("item", item, "shopId", shop == null ? 0 : shop.getIntValue("id"), "shopName", shop == null ? "" : shop.getString("name"),
                    "shop", st.shopBean(shop), "shopProductId", entry == null ? 0 : entry.getIntValue("id"), "isSelect", entry != null,
                    "commission", Store.commission(p), "type", p.containsKey("specialDay") ? "special" : "normal", "pageName", "detail",
                    "skuCommission", Store.obj("skuId", skuId, "commissionRate", p.getDoubleValue("commissionRate"), "limitCommissionRate", 0,
                            "isDelete", 0, "type", p.containsKey("specialDay") ? 1 : 0),
                    "productDeatilParam", p.getJSONObject("params"), "skuList", skuList, "recommend", recommend,
                    "comment", firstComments, "commentsNum", comments.size(), "isFromHome", false));
        });
        s.route("api/shop/item/pictext", c -> {
            JSONObject p = st.product(c.num("skuId", 0));
            if (p == null) {
                c.fail("商品不存在");
                return;
            }
            JSONObject item = Store.obj("id", p.getIntValue("skuId"), "inventory", p.getIntValue("inventory"), "name", p.getString("name"),
                    "discount", Store.discount(p), "cate", p.getString("cate"), "brandZhName", p.getString("brand"), "isCanTry", false);
            JSONObject picItem = Store.obj("id", p.getIntValue("skuId"), "spuId", p.getIntValue("spuId"), "price", p.getDoubleValue("price"),
                    "originalPrice", p.getDoubleValue("originalPrice"), "inventory", p.getIntValue("inventory"), "buyLimit", p.getIntValue("limit"),
                    "isHaitao", p.getBooleanValue("isHaiTao"), "subHead", p.getString("spec"));
            JSONObject spu = Store.obj("id", p.getIntValue("spuId"), "zhName", p.getString("name"), "introduction", p.getString("intro"));
            c.ok(Store.obj("pageName", "pictext", "item", item,
                    "itemPic", Store.obj("item", picItem, "spu", spu, "packageImages", p.getJSONArray("images"))));
        });
        // the share document: title, text, images
        s.route("api/shop/sku/center", c -> {
            JSONObject p = st.product(c.num("skuId", 0));
            if (p == null) {
                c.fail("商品不存在");
                return;
            }
            String text = p.getString("name") + "，" + p.getString("intro").replaceAll("<[^>]*>", "") + " 公益价 ¥" + Store.price(p.getDoubleValue("price"));
            c.ok(Store.obj("title", p.getString("name"), "intrduce", text, "images", p.getJSONArray("images")));
        });
        s.route("api/shop/cart/add", c -> {
            JSONObject u = c.user();
            JSONObject p = st.product(c.num("skuId", 0));
            int quantity = c.num("quantity", 1);
            JSONArray cart = st.carts.get(u.getIntValue("id"));
            if (cart == null) st.carts.put(u.getIntValue("id"), cart = new JSONArray());
            JSONObject line = p == null ? null : Store.find(cart, "skuId", p.getIntValue("skuId"));
            int total = quantity + (line == null ? 0 : line.getIntValue("quantity"));
            if (p == null) {
                c.fail("商品不存在");
            } else if (quantity < 1) {
                c.fail("购买数量不正确");
            } else if (total > p.getIntValue("inventory")) {
                c.fail(p.getIntValue("inventory") == 0 ? "商品已售罄" : "库存不足");
            } else if (p.getIntValue("limit") > 0 && total > p.getIntValue("limit")) {
                c.fail("单次限购" + p.getIntValue("limit") + "件");
            } else {
                if (line == null) cart.add(Store.obj("skuId", p.getIntValue("skuId"), "shopId", c.num("shopId", 0), "quantity", quantity));
                else line.put("quantity", total);
                c.envelope(true, "已加入购物车", null);
            }
        });
        s.route("api/shop/comment/commentList", c -> {
            int spuId = c.num("spuId", 0);
            if (spuId == 0 && st.product(c.num("skuId", 0)) != null) spuId = st.product(c.num("skuId", 0)).getIntValue("spuId");
            JSONArray all = spuComments(st, spuId), list = new JSONArray();
            int page = Math.max(c.num("page", 1), 1), pages = Math.max(1, (all.size() + COMMENT_PAGE - 1) / COMMENT_PAGE);
            for (int i = (page - 1) * COMMENT_PAGE; i < Math.min(all.size(), page * COMMENT_PAGE); i++) {
                JSONObject m = all.getJSONObject(i);
                list.add(Store.obj("creatorName", m.getString("creatorName"), "createTime", m.getString("createTime"), "content", m.getString("content")));
            }
            c.ok(Store.obj("currentPage", page, "totalPage", pages, "commentList", list));
        });
    }

    static JSONArray spuComments(Store st, int spuId) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < st.comments.size(); i++) if (st.comments.getJSONObject(i).getIntValue("spuId") == spuId) list.add(st.comments.get(i));
        return list;
    }
}
