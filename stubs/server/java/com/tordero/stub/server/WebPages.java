/*
 * Stand-in backend (stubs/server): plain HTML pages of the web base — goods, shop, cart,
 * confirm order and orders, pay pages, a page that calls the JS bridge, a download, the login
 * host's login page, and simple titled pages for the other links the app opens. Session cookies
 * are not HttpOnly, so pages see them.
 */
package com.tordero.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

class WebPages {

    /** Pages with nothing but a title (path → title). */
    static final Map<String, String> SIMPLE = new LinkedHashMap<>();

    static {
        String[] pages = {"shop/chat", "在线客服", "introduce", "公益店介绍", "inviteStatement", "邀请说明", "invitation", "邀请开店",
                "shop/family", "我的家族", "shop/commission/recruit", "招募收益", "shop/commission/commissionDetail", "收益明细",
                "shop/commission/order", "订单收益", "shop/commission/withdraw/home", "提现", "shop/commission/withdraw/list", "提现记录",
                "commonwealShop/incomDetail", "公益收入明细", "setting.html", "收货地址", "giftBag", "开店礼包", "shop/school", "开店学院"};
        for (int i = 0; i < pages.length; i += 2) SIMPLE.put(pages[i], pages[i + 1]);
    }

    static void register(StubServer s) {
        Store st = s.store;
        for (Map.Entry<String, String> e : SIMPLE.entrySet()) {
            s.route(e.getKey(), c -> c.html(page(e.getValue(), "<p>" + e.getValue() + "</p>" + (c.userOrNull() == null ? "" : "<p id=\"user\">"
                    + esc(c.userOrNull().getString("nick")) + "</p>"), false)));
        }
        s.route("", c -> {
            StringBuilder b = new StringBuilder("<ul>");
            for (String p : new String[]{"shop/sku/101.html", "shop?shopId=201", "shopCart.html", "u/trade.html", "bridge", "download", "login"}) {
                b.append("<li><a href=\"").append(st.base).append(p).append("\">").append(p).append("</a></li>");
            }
            c.html(page("Stub server", b.append("</ul>").toString(), false));
        });
        s.route("shop/sku/*", c -> {
            JSONObject p = st.product(parseInt(c.rest.replace(".html", "")));
            if (p == null) {
                c.status = 404;
                c.html(page("商品不存在", "", false));
                return;
            }
            c.html(page(p.getString("name"), "<img src=\"" + p.getJSONArray("images").getString(0) + "\" width=\"300\">"
                    + "<p class=\"price\">¥" + Store.price(p.getDoubleValue("price")) + "</p>" + p.getString("intro"), false));
        });
        s.route("shop", c -> {
            JSONObject shop = st.shop(c.num("shopId", 0));
            if (shop == null) {
                c.status = 404;
                c.html(page("店铺不存在", "", false));
                return;
            }
            StringBuilder b = new StringBuilder("<ul>");
            JSONArray goods = shop.getJSONArray("goods");
            for (int i = 0; i < goods.size(); i++) {
                JSONObject p = st.product(goods.getJSONObject(i).getIntValue("skuId"));
                b.append("<li><a href=\"").append(st.base).append("shop/sku/").append(p.getIntValue("skuId")).append(".html\">")
                        .append(esc(p.getString("name"))).append("</a></li>");
            }
            c.html(page(shop.getString("name"), b.append("</ul>").toString(), false));
        });
        s.route("shopCart.html", c -> {
            JSONObject u = loggedIn(c);
            if (u == null) return;
            JSONArray cart = st.carts.get(u.getIntValue("id"));
            StringBuilder b = new StringBuilder("<ul id=\"cart\">");
            for (int i = 0; cart != null && i < cart.size(); i++) {
                JSONObject line = cart.getJSONObject(i), p = st.product(line.getIntValue("skuId"));
                b.append("<li>").append(esc(p.getString("name"))).append(" × ").append(line.getIntValue("quantity")).append("</li>");
            }
            b.append("</ul>");
            b.append(cart == null || cart.isEmpty() ? "<p>购物车是空的</p>" : "<a href=\"" + st.base + "shop/confirmorder.html?fromCart=1\">去结算</a>");
            c.html(page("购物车", b.toString(), false));
        });
        // confirm order: ?itemInfos=sku:qty,..&shopInfos=sku:shop,.. or ?fromCart=1; submit makes the order
        s.route("shop/confirmorder.html", c -> {
            JSONObject u = loggedIn(c);
            if (u == null) return;
            JSONArray lines = orderLines(c, u);
            StringBuilder b = new StringBuilder("<ul>");
            for (int i = 0; i < lines.size(); i++) {
                JSONObject p = st.product(lines.getJSONObject(i).getIntValue("skuId"));
                b.append("<li>").append(esc(p.getString("name"))).append(" × ").append(lines.getJSONObject(i).getIntValue("quantity")).append("</li>");
            }
            String query = c.ex.getRequestURI().getRawQuery();
            c.html(page("确认订单", b.append("</ul>").toString() + (lines.isEmpty() ? "<p>没有商品</p>"
                    : "<a id=\"submit\" href=\"" + st.base + "trade/submit?" + query + "\">提交订单</a>"), false));
        });
        s.route("trade/submit", c -> {
            JSONObject u = loggedIn(c);
            if (u == null) return;
            JSONArray lines = orderLines(c, u);
            if (lines.isEmpty()) {
                c.html(page("提交失败", "<p>没有商品</p>", false));
                return;
            }
            if ("1".equals(c.str("fromCart"))) st.carts.remove(u.getIntValue("id"));
            JSONObject order = TradeApi.goodsOrder(st, u, lines);
            c.redirect(st.base + "pay/option?orderNumber=" + order.getString("orderNumber") + "&hasHaiTao=" + order.getBooleanValue("hasHaiTao"));
        });
        // what the app routes to PAY; shown only when a browser lands here
        s.route("pay/option", c -> {
            if (loggedIn(c) == null) return;
            JSONObject order = Store.find(st.orders, "orderNumber", c.str("orderNumber"));
            c.html(page("选择支付方式", order == null ? "<p>订单不存在</p>" : "<p>订单 " + order.getString("orderNumber") + "</p><p>¥"
                    + Store.price(order.getDoubleValue("amount")) + "</p>", false));
        });
        StubServer.Handler orders = c -> {
            JSONObject u = loggedIn(c);
            if (u == null) return;
            StringBuilder b = new StringBuilder("<ul id=\"orders\">");
            for (int i = 0; i < st.orders.size(); i++) {
                JSONObject o = st.orders.getJSONObject(i);
                if (o.getIntValue("userId") != u.getIntValue("id")) continue;
                b.append("<li>").append(o.getString("orderNumber")).append(" ¥").append(Store.price(o.getDoubleValue("amount")))
                        .append(" ").append("paid".equals(o.getString("status")) ? "已支付" : "<a href=\"" + st.base + "pay/option?orderNumber="
                        + o.getString("orderNumber") + "&hasHaiTao=" + o.getBooleanValue("hasHaiTao") + "\">去支付</a>").append("</li>");
            }
            c.html(page("我的订单", b.append("</ul>").toString(), false));
        };
        s.route("u/trade.html", orders);
        s.route("user/tradePage", orders);
        s.route("trade/paysuccess", c -> c.html(page("支付成功", "<p>支付成功</p>", false)));
        s.route("trade/payfailure", c -> c.html(page("支付失败", "<p>支付未完成</p>", false)));
        // one button per bridge method; the interface is window.ShopJSBridge (?bridge=NAME names another), ?nopull=true turns pull-to-refresh off
        s.route("bridge", c -> {
            String img = st.base + "img/p101a_600x600.png";
            String[][] calls = {
                    {"c_share", Store.obj("title", "公益好物", "desc", "一起做公益", "link", st.base + "shop/sku/101.html", "imgUrl", img).toJSONString()},
                    {"shopc_send_shareInfo", Store.obj("title", "小满公益店", "desc", "好物也能做公益", "link", st.base + "shop?shopId=201", "imgUrl", img).toJSONString()},
                    {"shopc_share_inviteOpenShop", Store.obj("title", "邀请你开公益店", "desc", "一起开店做公益", "link", st.base + "invitation?inviteCode=XM201", "imgUrl", img).toJSONString()},
                    {"shopc_send_donateShare", Store.obj("iconUrl", st.base + "img/shop201.png", "shareTxt", "我在小满公益店捐出了 ¥36.5", "imgUrl", img).toJSONString()},
                    {"drdc_send_forOpenShopPay", Store.obj("addressId", String.valueOf(addressId(c)), "isProbation", true).toJSONString()},
                    {"shopc_open_shopApp", ""}, {"shopc_close", ""}};
            StringBuilder b = new StringBuilder();
            for (String[] call : calls) {
                b.append("<p><button class=\"bridge\" data-method=\"").append(call[0]).append("\" data-arg=\"").append(esc(call[1]))
                        .append("\" onclick=\"callBridge(this)\">").append(call[0]).append("</button></p>");
            }
            b.append("<p><a href=\"").append(st.base).append("shop/sku/101.html\">商品链接</a></p>");
            c.html(page("JS 桥", b.toString(), c.bool("nopull", false)));
        });
        s.route("download", c -> c.html(page("下载", "<a id=\"file\" href=\"" + st.base + "files/charity-guide.pdf\">公益店指南.pdf</a>", false)));
        s.route("files/*", c -> {
            String body = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[]/Count 0>>endobj\n"
                    + "trailer<</Root 1 0 R>>\n%%EOF\n";
            c.ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + c.rest + "\"");
            c.send(200, c.rest.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", body.getBytes(Call.UTF8));
        });
    }

    /** The open-shop confirm page (pay/confirm in a browser): paying goes through the bridge. */
    static void payConfirm(Call c) {
        JSONObject u = loggedIn(c);
        if (u == null) return;
        Store st = c.server.store;
        JSONObject a = TradeApi.defaultAddress(u);
        String arg = Store.obj("addressId", String.valueOf(addressId(c)), "isProbation", true).toJSONString();
        c.html(page("确认开店", "<p>开店费用 ¥" + Store.price(st.seed.getDoubleValue("probationShopPrice")) + "</p>"
                + (a == null ? "<p>请先在 App 中填写收货地址</p>" : "<p>" + esc(a.getString("fullName") + " " + a.getString("prov") + a.getString("city")
                + a.getString("area") + a.getString("address")) + "</p><button class=\"bridge\" data-method=\"drdc_send_forOpenShopPay\" data-arg=\""
                + esc(arg) + "\" onclick=\"callBridge(this)\">去支付</button>"), false));
    }

    /** The login host's page: what LoginExpiryChecker recognises (doctype and 用户登录). */
    static String loginPage(StubServer s, String service) {
        return page("用户登录", "<form action=\"" + s.baseUrl() + "login\" method=\"get\"><input name=\"username\" placeholder=\"用户名\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"密码\"><input type=\"hidden\" name=\"service\" value=\""
                + esc(service == null ? "" : service) + "\"><button>登录</button></form>", false);
    }

    static String page(String title, String body, boolean noPull) {
        return "<!doctype html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head>\n<body><div id=\"content\" data-sjshop-nopullrefresh=\"" + noPull + "\"><h1>" + esc(title)
                + "</h1>\n" + body + "\n</div>\n<script>\nfunction bridge(){var n=new URLSearchParams(location.search).get('bridge')||'ShopJSBridge';"
                + "if(n&&window[n])return window[n];for(var k in window){try{if(window[k]&&typeof window[k].c_share=='function')return window[k];}catch(e){}}return null;}\n"
                + "function callBridge(el){var b=bridge();if(b)b[el.getAttribute('data-method')](el.getAttribute('data-arg'));}\n</script></body></html>\n";
    }

    /** The session user; without one the browser goes to the login page (302). */
    static JSONObject loggedIn(Call c) {
        JSONObject u = c.userOrNull();
        if (u == null) {
            String here = c.server.baseUrl() + c.path + (c.ex.getRequestURI().getRawQuery() == null ? "" : "?" + c.ex.getRequestURI().getRawQuery());
            try {
                c.redirect(c.server.baseUrl() + "login?service=" + URLEncoder.encode(here, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return u;
    }

    static int addressId(Call c) {
        JSONObject u = c.userOrNull();
        JSONObject a = u == null ? null : TradeApi.defaultAddress(u);
        return a == null ? 0 : a.getIntValue("id");
    }

    /** Lines {skuId, shopId, quantity} from ?fromCart=1 or ?itemInfos=sku:qty&shopInfos=sku:shop. */
    static JSONArray orderLines(Call c, JSONObject u) {
        Store st = c.server.store;
        if ("1".equals(c.str("fromCart"))) {
            JSONArray cart = st.carts.get(u.getIntValue("id"));
            return cart == null ? new JSONArray() : cart;
        }
        Map<String, String> shops = new LinkedHashMap<>();
        for (String si : c.str("shopInfos").split(",")) if (si.contains(":")) shops.put(si.split(":")[0], si.split(":")[1]);
        JSONArray lines = new JSONArray();
        for (String ii : c.str("itemInfos").split(",")) {
            String[] kv = ii.split(":");
            if (kv.length == 2 && st.product(parseInt(kv[0])) != null && parseInt(kv[1]) > 0) {
                lines.add(Store.obj("skuId", parseInt(kv[0]), "shopId", parseInt(shops.containsKey(kv[0]) ? shops.get(kv[0]) : "0"), "quantity", parseInt(kv[1])));
            }
        }
        return lines;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
