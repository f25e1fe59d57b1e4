/*
 * Stand-in backend (stubs/server): opening a shop (prices, gifts, addresses per user, the
 * open-shop order) and paying orders; answers carry Alipay / WeChat pay data for the stand-in
 * SDKs.
 */
package com.tordero.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class TradeApi {

    static void register(StubServer s) {
        Store st = s.store;
        // the open-shop confirm: JSON for the app, the web page for a browser
        s.route("pay/confirm", c -> {
            if (c.wantsHtml()) {
                WebPages.payConfirm(c);
                return;
            }
            JSONObject address = defaultAddress(c.user());
            c.ok(Store.obj("shopPrice", st.seed.getDoubleValue("shopPrice"), "probationShopPrice", st.seed.getDoubleValue("probationShopPrice"),
                    "isProbation", c.bool("isProbation", true), "defaultAddress", address == null ? null : Store.obj("id", address.getIntValue("id"),
                            "fullName", address.getString("fullName"), "identityCardId", address.getString("identityCardId"),
                            "mobilePhone", address.getString("mobilePhone"), "prov", address.getString("prov"), "city", address.getString("city"),
                            "area", address.getString("area"), "address", address.getString("address"), "isDefault", true)));
        });
        s.route("onlineConfig/shopGift", c -> c.ok(st.shopGifts));
        s.route("api/order/u/addAddress", c -> {
            JSONObject u = c.user();
            if (u.getJSONArray("addresses") == null) u.put("addresses", new JSONArray());
            JSONObject a = Store.obj("id", st.newId());
            if (saveAddress(c, a)) {
                for (Object o : u.getJSONArray("addresses")) ((JSONObject) o).put("isDefault", false);
                u.getJSONArray("addresses").add(a);
                c.ok(Store.obj("addressId", a.getIntValue("id"), "confirmOrder", st.base + "pay/confirm"));
            }
        });
        s.route("api/order/u/updateAddress", c -> {
            JSONArray list = c.user().getJSONArray("addresses");
            JSONObject a = list == null ? null : Store.find(list, "id", c.num("addressId", -1));
            if (a == null) {
                c.fail("地址不存在");
            } else if (saveAddress(c, a)) {
                c.ok(Store.obj("addressId", a.getIntValue("id"), "confirmOrder", st.base + "pay/confirm"));
            }
        });
        s.route("trade/applyshop/payOrder", c -> {
            JSONObject u = c.user();
            JSONArray list = u.getJSONArray("addresses");
            JSONObject address = list == null ? null : Store.find(list, "id", c.num("addressId", -1));
            int payMode = c.num("payMode", 0);
            boolean probation = c.bool("isProbation", true);
            if (st.shopOf(u) != null && st.shopOf(u).getBooleanValue("paid")) {
                c.fail("您已经开过店了");
            } else if (address == null) {
                c.fail("请填写收货地址");
            } else if (payMode != 5 && payMode != 11) {
                c.fail("不支持的支付方式");
            } else {
                JSONObject order = st.newOrder(u, "applyshop", st.seed.getDoubleValue(probation ? "probationShopPrice" : "shopPrice"), new JSONArray());
                order.put("inviteShopId", c.num("inviteShopId", 0));
                order.put("isProbation", probation);
                order.put("addressId", address.getIntValue("id"));
                c.ok(payData(st, order, payMode));
            }
        });
        s.route("trade/itemorder/payOrderForAli", c -> payOrder(c, 5));
        s.route("trade/itemorder/payOrderForWx", c -> payOrder(c, 11));
    }

    static void payOrder(Call c, int payMode) {
        Store st = c.server.store;
        JSONObject u = c.user();
        JSONObject order = Store.find(st.orders, "orderNumber", c.str("orderNumber"));
        if (order == null || order.getIntValue("userId") != u.getIntValue("id")) {
            c.fail("订单不存在");
        } else if ("paid".equals(order.getString("status"))) {
            c.fail("订单已支付");
        } else if (payMode == 11 && c.bool("hasHaiTao", false)) {
            c.fail("海淘商品请使用支付宝支付");
        } else {
            c.ok(payData(st, order, payMode));
        }
    }

    /** Alipay (5): {redirectStr}; WeChat (11): the PayReq fields. */
    static JSONObject payData(Store st, JSONObject order, int payMode) {
        String no = order.getString("orderNumber");
        if (payMode == 5) {
            // The Alipay order string carries the constant sign "stub", whereas Alipay expects a
            // signature computed over the other order fields. total_fee is the double printed as
            // Java prints it: an amount of 36.5 gives "36.5", and an amount of 100 gives "100.0".
            return Store.obj("orderNumber", no, "redirectStr", "partner=\"stub\"&out_trade_no=\"" + no + "\"&subject=\"" + order.getString("kind")
                    + "\"&total_fee=\"" + order.getDoubleValue("amount") + "\"&sign=\"stub\"");
        }
        // The WeChat PayReq fields are fixed or derived values. sign is the constant "stub", while
        // WeChat Pay expects a signature computed over the other fields. noncestr is the hex hash
        // code of the order number, so it is the same each time an order is paid, while WeChat Pay
        // expects a random nonce.
        return Store.obj("orderNumber", no, "appid", "wx-stub-appid", "partnerid", "stub", "prepayid", "wx" + no, "package", "Sign=WXPay",
                "noncestr", Integer.toHexString(no.hashCode()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "stub");
    }

    /** Fills the address from the form; answers the first missing field and returns false. */
    static boolean saveAddress(Call c, JSONObject a) {
        String[][] fields = {{"name", "fullName", "姓名不能为空"}, {"tel", "mobilePhone", "电话不能为空"}, {"province", "prov", "请选择省市区"},
                {"city", "city", "请选择省市区"}, {"dist", "area", "请选择省市区"}, {"detailAddress", "address", "详细地址不能为空"}};
        for (String[] f : fields) {
            if (c.str(f[0]).isEmpty()) {
                c.fail(f[2]);
                return false;
            }
        }
        for (String[] f : fields) a.put(f[1], c.str(f[0]));
        a.put("identityCardId", c.str("cardId"));
        a.put("source", c.str("source"));
        a.put("isDefault", true);
        return true;
    }

    static JSONObject defaultAddress(JSONObject u) {
        JSONArray list = u.getJSONArray("addresses");
        JSONObject found = null;
        for (int i = 0; list != null && i < list.size(); i++) if (found == null || list.getJSONObject(i).getBooleanValue("isDefault")) found = list.getJSONObject(i);
        return found;
    }

    /** An order for goods (from the cart or the confirm-order page), unpaid. */
    static JSONObject goodsOrder(Store st, JSONObject u, JSONArray lines) {
        double amount = 0;
        boolean haitao = false;
        for (int i = 0; i < lines.size(); i++) {
            JSONObject p = st.product(lines.getJSONObject(i).getIntValue("skuId"));
            amount += p.getDoubleValue("price") * lines.getJSONObject(i).getIntValue("quantity");
            haitao |= p.getBooleanValue("isHaiTao");
        }
        JSONObject order = st.newOrder(u, "goods", amount, lines);
        order.put("hasHaiTao", haitao);
        return order;
    }
}
