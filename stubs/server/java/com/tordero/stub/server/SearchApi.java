/*
 * Stand-in backend (stubs/server): search over the products — keyword and q filters
 * ("cateName:X,brandZhName:Y"), sort ("salesVolume,desc", "price,asc"; empty = by heat),
 * 1-based pages of 8 — and suggestions {word, amount}.
 */
package com.tordero.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SearchApi {

    static final int PAGE = 8;

    static void register(StubServer s) {
        Store st = s.store;
        s.route("api/search", c -> {
            String keyword = c.str("keyword");
            Map<String, String> q = new LinkedHashMap<>();
            for (String f : c.str("q").split(",")) {
                int i = f.indexOf(':');
                if (i > 0) q.put(f.substring(0, i).trim(), f.substring(i + 1).trim());
            }
            List<JSONObject> hits = new ArrayList<>();
            Set<String> brandNames = new LinkedHashSet<>();
            for (int i = 0; i < st.products.size(); i++) {
                JSONObject p = st.products.getJSONObject(i);
                if (!matches(st, p, keyword) || (q.containsKey("cateName") && !q.get("cateName").equals(p.getString("cate")))) continue;
                brandNames.add(p.getString("brand"));
                if (!q.containsKey("brandZhName") || q.get("brandZhName").equals(p.getString("brand"))) hits.add(p);
            }
            String[] sort = c.str("sort").split(",");
            Comparator<JSONObject> order = "price".equals(sort[0]) ? Comparator.comparingDouble(p -> p.getDoubleValue("price"))
                    : "salesVolume".equals(sort[0]) ? Comparator.comparingInt(p -> p.getIntValue("salesVolume"))
                    : Comparator.comparingInt(p -> -p.getIntValue("salesVolume") - 100 * st.shelvesCount(p.getIntValue("skuId")));
            if (sort.length > 1 && "desc".equals(sort[1])) order = order.reversed();
            hits.sort(order);
            JSONObject u = c.userOrNull();
            int page = Math.max(c.num("page", 1), 1);
            JSONArray items = new JSONArray();
            for (int i = (page - 1) * PAGE; i < Math.min(hits.size(), page * PAGE); i++) {
                JSONObject p = hits.get(i);
                int skuId = p.getIntValue("skuId");
                items.add(Store.obj("id", skuId, "itemName", p.getString("name"), "brandZhName", p.getString("brand"),
                        "image", p.getJSONArray("images").getString(0), "price", Store.price(p.getDoubleValue("price")),
                        "originalPrice", Store.price(p.getDoubleValue("originalPrice")), "discount", Store.discount(p),
                        "inventory", p.getIntValue("inventory"), "introduction", p.getString("intro").replaceAll("<[^>]*>", ""),
                        "isHaitao", p.getBooleanValue("isHaiTao"), "country", p.getString("country"), "flagIcon", p.getString("flagIcon"),
                        "commission", Double.parseDouble(Store.commission(p)), "isSelected", st.selectedBy(u, skuId),
                        "shelvesCount", st.shelvesCount(skuId), "isSpecialSell", p.containsKey("specialDay"), "isGroupon", false,
                        "startTime", 0, "endTime", 0));
            }
            int pages = (hits.size() + PAGE - 1) / PAGE;
            c.ok(Store.obj("type", 3, "pageName", "search", "isViewCommission", u != null && st.shopOf(u) != null,
                    "brandNames", new ArrayList<>(brandNames),
                    "searchPageVO", Store.obj("currentPage", page, "totalNum", hits.size(), "totalPages", pages, "keyword", keyword,
                            "searchKeyword", keyword, "qName", c.str("q"), "items", items)));
        });
        // words from names, brands and categories that contain the input, with their hit counts
        s.route("api/sug", c -> {
            String word = c.str("word");
            Map<String, Integer> words = new LinkedHashMap<>();
            for (int i = 0; word.length() > 0 && i < st.products.size(); i++) {
                JSONObject p = st.products.getJSONObject(i);
                for (String w : new String[]{p.getString("brand"), p.getString("cate"), p.getString("name")}) {
                    if (w.toLowerCase().contains(word.toLowerCase()) && words.size() < 10) {
                        int n = 0;
                        for (int j = 0; j < st.products.size(); j++) if (matches(st, st.products.getJSONObject(j), w)) n++;
                        words.put(w, n);
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> e : words.entrySet()) list.add(Store.obj("word", e.getKey(), "amount", e.getValue()));
            c.ok(list);
        });
    }

    /** Every word of the keyword is found in the name, brand, category, spec or the shared tags. */
    static boolean matches(Store st, JSONObject p, String keyword) {
        String text = (p.getString("name") + " " + p.getString("brand") + " " + p.getString("cate") + " " + p.getString("spec") + " "
                + st.tags.toJSONString()).toLowerCase();
        for (String w : keyword.toLowerCase().trim().split("\\s+")) if (!text.contains(w)) return false;
        return true;
    }
}
