/*
 * Stand-in backend (stubs/server): the signed-in user's own data — shop info and its update
 * (multipart with the portrait), the user tab, messages with paging and delete, home figures, earnings.
 */
package com.tordero.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class UserApi {

    static final int MESSAGE_PAGE = 5;

    static void register(StubServer s) {
        Store st = s.store;
        // the user tab's menu rows (config "menu"), unless the seed names its own
        st.config.putIfAbsent("menu", JSONArray.toJSONString(new Object[]{
                Store.obj("name", "我的收益", "link", "shopapp://page.example/earning", "track", "earning"),
                Store.obj("name", "店铺海报", "link", "shopapp://page.example/poster_select", "track", "poster"),
                Store.obj("name", "消息通知", "link", "shopapp://page.example/message", "track", "message_page"),
                Store.obj("name", "联系客服", "link", "shopapp://page.example/chat", "track", "customer_service")}));
        s.route("api/shop/shopInfo", c -> c.ok(st.shopInfo(c.user())));
        s.route("api/shop/info", c -> {
            JSONObject u = c.user();
            JSONObject shop = st.shopOf(u);
            c.ok(Store.obj("image", shop == null ? u.getString("headImage") : shop.getString("headImage"),
                    "shopName", shop == null ? "" : shop.getString("name"),
                    "shopType", shop == null ? 0 : shop.getBooleanValue("charity") ? 2 : 1,
                    "shopTypeName", shop == null ? "" : shop.getBooleanValue("charity") ? "公益店" : "标准店",
                    "position", shop == null ? 0 : shop.getIntValue("position"),
                    "positionName", shop == null ? "" : shop.getString("positionName"), "pageName", "user"));
        });
        s.route("api/shop/updateShopInfo", c -> {
            JSONObject shop = st.shopOf(c.user());
            if (shop == null) {
                c.fail("用户未开店");
                return;
            }
            if (c.params.containsKey("shopName")) {
                if (c.str("shopName").isEmpty()) {
                    c.fail("店铺名称不能为空");
                    return;
                }
                shop.put("name", c.str("shopName"));
            }
            if (c.files.containsKey("image")) {
                String name = st.newId() + (c.fileTypes.get("image").contains("png") ? ".png" : ".jpg");
                st.uploads.put(name, c.files.get("image"));
                st.uploadTypes.put(name, c.fileTypes.get("image"));
                shop.put("headImage", st.base + "uploads/" + name);
            }
            c.envelope(true, "修改成功", null);
        });
        s.route("api/msg/notice", c -> {
            JSONArray all = c.user().getJSONArray("messages");
            JSONArray page = new JSONArray();
            int from = (Math.max(c.num("page", 1), 1) - 1) * MESSAGE_PAGE;
            for (int i = from; all != null && i < Math.min(all.size(), from + MESSAGE_PAGE); i++) page.add(all.get(i));
            c.ok(Store.obj("pageName", "message", "message", page));
        });
        s.route("api/msg/deleteMsg", c -> {
            JSONArray all = c.user().getJSONArray("messages");
            JSONObject m = all == null ? null : Store.find(all, "id", c.num("messageId", -1));
            if (m == null) {
                c.fail("消息不存在");
            } else {
                all.remove(m);
                c.envelope(true, "删除成功", null);
            }
        });
        // home tab figures; no shop → data without shop (the app sends the user to login)
        s.route("api/shop/home/commission", c -> {
            JSONObject shop = st.shopOf(c.user());
            JSONObject stats = shop == null || shop.getJSONObject("stats") == null ? new JSONObject() : shop.getJSONObject("stats");
            c.ok(Store.obj("shop", st.shopBean(shop), "position", shop == null ? "" : shop.getString("positionName"),
                    "donationCommonwealName", stats.getString("donationCommonwealName"),
                    "todaySumSale", stats.getDoubleValue("todaySumSale"), "totalDonation", stats.getDoubleValue("totalDonation"),
                    "todayCommission", stats.getDoubleValue("todayCommission"), "totalCommission", stats.getDoubleValue("totalCommission")));
        });
        s.route("api/shop/commission/home", c -> {
            JSONObject shop = st.shopOf(c.user());
            if (shop == null) {
                c.fail("用户未开店");
                return;
            }
            JSONObject e = shop.getJSONObject("earning") == null ? new JSONObject() : shop.getJSONObject("earning");
            JSONObject detail = new JSONObject(true);
            for (String k : new String[]{"currentCommission", "freezeCommission", "totalCommission", "currentWithdraw", "recruitDirect",
                    "recruitIndirect", "recruitCommission", "orderDirect", "orderIndirect", "orderCommission"}) {
                detail.put(k, e.getDoubleValue(k));
            }
            int children = 0;
            for (int i = 0; i < st.shops.size(); i++) if (st.shops.getJSONObject(i).getIntValue("parentId") == shop.getIntValue("id")) children++;
            c.ok(Store.obj("shopCommissionDetail", detail, "countChildrenShops", children, "hasWithdraw", e.getBooleanValue("hasWithdraw")));
        });
    }
}
