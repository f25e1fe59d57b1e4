/*
 * Stand-in backend (stubs/server): the in-memory state, loaded from stubserver/seed.json on the
 * class path with {base} replaced by the server's base URL, and the shapes shared by the APIs.
 */
package com.tordero.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Store {

    final String base;
    JSONArray users, shops, products, brands, categories, comments, banners, guideBanners, shopGifts, tags;
    JSONArray orders = new JSONArray();
    JSONObject config, version, seed;
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Integer, JSONArray> carts = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadTypes = new HashMap<>();
    byte[] apk;
    int nextId = 5000;

    private Store(String base) {
        this.base = base;
    }

    static Store load(String base) throws IOException {
        Store s = new Store(base);
        InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IOException("stubserver/seed.json is not on the class path");
        String text = new String(Call.readAll(in), Call.UTF8).replace("{base}", base);
        JSONObject seed = s.seed = JSON.parseObject(text);
        s.users = seed.getJSONArray("users");
        s.shops = seed.getJSONArray("shops");
        s.products = seed.getJSONArray("products");
        s.brands = seed.getJSONArray("brands");
        s.categories = seed.getJSONArray("categories");
        s.comments = seed.getJSONArray("comments");
        s.banners = seed.getJSONArray("banners");
        s.guideBanners = seed.getJSONArray("guideBanners");
        s.shopGifts = seed.getJSONArray("shopGifts");
        s.tags = seed.getJSONArray("tags");
        s.config = seed.getJSONObject("config");
        s.version = seed.getJSONObject("version");
        s.apk = placeholderApk();
        return s;
    }

    int newId() {
        return nextId++;
    }

    String newSession(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    // ---- look-ups ----

    static JSONObject find(JSONArray list, String key, Object value) {
        if (value == null) return null;
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (value.toString().equals(o.getString(key))) return o;
        }
        return null;
    }

    JSONObject user(int id) {
        return find(users, "id", id);
    }

    JSONObject shop(int id) {
        return find(shops, "id", id);
    }

    JSONObject shopOf(JSONObject user) {
        return user == null ? null : find(shops, "userId", user.getIntValue("id"));
    }

    JSONObject product(int skuId) {
        return find(products, "skuId", skuId);
    }

    JSONObject newUser(String nick) {
        JSONObject u = new JSONObject();
        u.put("id", newId());
        u.put("nick", nick);
        u.put("tel", "");
        u.put("headImage", base + "img/avatar" + u.getIntValue("id") + ".png");
        users.add(u);
        return u;
    }

    /** "owner", "buyer" (bound to an inviting shop, no shop of its own) or "none". */
    String role(JSONObject user) {
        if (user == null) return "none";
        if (shopOf(user) != null) return "owner";
        return user.getIntValue("buyerOf") > 0 ? "buyer" : "none";
    }

    /** The shop-product entry of this sku in the shop, or null. */
    static JSONObject shelfEntry(JSONObject shop, int skuId) {
        return shop == null ? null : find(shop.getJSONArray("goods"), "skuId", skuId);
    }

    boolean selectedBy(JSONObject user, int skuId) {
        return shelfEntry(shopOf(user), skuId) != null;
    }

    /** How many shops have this sku on their shelf. */
    int shelvesCount(int skuId) {
        int n = 0;
        for (int i = 0; i < shops.size(); i++) if (shelfEntry(shops.getJSONObject(i), skuId) != null) n++;
        return n;
    }

    // ---- shared shapes ----

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** The shop as the app's ShopBean classes read it. */
    JSONObject shopBean(JSONObject shop) {
        if (shop == null) return null;
        int members = 0;
        for (int i = 0; i < shops.size(); i++) if (shops.getJSONObject(i).getIntValue("parentId") == shop.getIntValue("id")) members++;
        for (int i = 0; i < users.size(); i++) if (users.getJSONObject(i).getIntValue("buyerOf") == shop.getIntValue("id")) members++;
        return obj("id", shop.getIntValue("id"), "name", shop.getString("name"), "userId", shop.getIntValue("userId"),
                "parentId", shop.getIntValue("parentId"), "headImage", shop.getString("headImage"), "source", shop.getString("source"),
                "position", shop.getIntValue("position"), "membersCount", members, "paid", shop.getBooleanValue("paid"),
                "isProbation", shop.getBooleanValue("isProbation"), "isVip", 0, "vipShopId", 0, "payOrderId", shop.getIntValue("payOrderId"),
                "gmtCreate", shop.getLongValue("gmtCreate"), "gmtModified", shop.getLongValue("gmtCreate"));
    }

    /** What the login endpoints and api/shop/shopInfo answer (the app's ShopInfo). */
    JSONObject shopInfo(JSONObject user) {
        JSONObject shop = shopOf(user);
        return obj("userId", user.getIntValue("id"), "nick", user.getString("nick"), "tel", user.getString("tel"),
                "headImage", user.getString("headImage"), "isBindWx", user.getBooleanValue("isBindWx"),
                "userEd", userEd(user), "isCommonweal", shop != null && shop.getBooleanValue("charity"), "shop", shopBean(shop));
    }

    static String userEd(JSONObject user) {
        return "ed" + Integer.toHexString(user.getIntValue("id") * 7919);
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String price(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(money(v));
    }

    static String discount(JSONObject p) {
        double d = p.getDoubleValue("price") * 10 / p.getDoubleValue("originalPrice");
        return String.format("%.1f折", d);
    }

    static String commission(JSONObject p) {
        return String.valueOf(money(p.getDoubleValue("price") * p.getDoubleValue("commissionRate")));
    }

    /** A shelf entry as the shop page's GoodsResult / TreasureProduct / NewProduct. */
    JSONObject goods(JSONObject entry) {
        JSONObject p = product(entry.getIntValue("skuId"));
        return obj("id", p.getIntValue("skuId"), "skuId", p.getIntValue("skuId"), "shopProductId", entry.getIntValue("id"),
                "productName", p.getString("name"), "title", p.getString("name"), "brand", p.getString("brand"),
                "image", p.getJSONArray("images").getString(0), "price", p.getDoubleValue("price"),
                "originalPrice", p.getDoubleValue("originalPrice"), "discount", discount(p), "introduction", p.getString("intro"),
                "countOrders", p.getIntValue("salesVolume"), "inventory", p.getIntValue("inventory"),
                "isHaiTao", p.getBooleanValue("isHaiTao"), "isGroupon", false);
    }

    // ---- payments ----

    JSONObject newOrder(JSONObject user, String kind, double amount, JSONArray items) {
        int id = newId();
        JSONObject o = obj("id", id, "orderNumber", "SO" + System.currentTimeMillis() % 100000000 + id, "userId", user.getIntValue("id"),
                "kind", kind, "amount", money(amount), "items", items, "status", "unpaid", "time", System.currentTimeMillis());
        orders.add(o);
        return o;
    }

    /** A tiny zip standing in for the update APK until a test hands over real bytes. */
    static byte[] placeholderApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("stub".getBytes(Call.UTF8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
