/*
 * Stand-in backend (stubs/server): sign-in (WeChat code, phone + SMS code, account), the SMS
 * gateway stand-in (codes generated per number and logged), phone and WeChat binding, invite codes.
 */
package com.tordero.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class AccountApi {

    static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Store st = s.store;
        // WeChat login: a known code signs its user in, an unknown one makes a new user
        s.route("shop/login", c -> {
            String code = c.str("code");
            if (code.isEmpty()) {
                c.fail("微信授权失败");
                return;
            }
            // Here the code itself keys the user, so one code always signs in the same user,
            // whereas a real WeChat code is used once and exchanged with WeChat for the user's
            // openid.
            JSONObject u = Store.find(st.users, "wxCode", code);
            if (u == null) {
                u = st.newUser("微信用户" + Math.abs(code.hashCode() % 1000));
                u.put("wxCode", code);
            }
            u.put("isBindWx", true);
            c.login(u);
            c.ok(st.shopInfo(u));
        });
        // method 1: login, method 2: bind a phone
        s.route("user/getCaptcha", c -> {
            String tel = c.str("tel");
            if (!tel.matches("1\\d{10}")) {
                c.fail("手机号码格式不正确");
                return;
            }
            JSONObject owner = Store.find(st.users, "tel", tel);
            if (c.num("method", 1) == 2 && owner != null && owner != c.userOrNull()) {
                c.fail("该手机号已绑定其他账号");
                return;
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.smsCodes.put(tel, code);
            // The code is only printed to the console, where a real SMS gateway would text it to
            // the number.
            System.out.println("[stub-sms] " + tel + " -> " + code);
            c.envelope(true, "验证码已发送", true);
        });
        s.route("user/mobile/login", c -> {
            String tel = c.str("tel");
            if (!checkCode(st, tel, c.str("checkCode"))) {
                c.fail("验证码错误");
                return;
            }
            JSONObject u = Store.find(st.users, "tel", tel);
            if (u == null) {
                u = st.newUser("用户" + tel.substring(7));
                u.put("tel", tel);
            }
            c.login(u);
            c.ok(st.shopInfo(u));
        });
        // the login host: account login with username/password, else its HTML login page
        s.route("login", c -> {
            if (!c.params.containsKey("username")) {
                c.html(WebPages.loginPage(s, c.str("service")));
                return;
            }
            JSONObject u = Store.find(st.users, "username", c.str("username"));
            if (u == null || !u.getString("password").equals(c.str("password"))) {
                c.fail("用户名或密码错误");
                return;
            }
            c.login(u);
            c.ok(st.shopInfo(u));
        });
        s.route("user/bindTel", c -> {
            JSONObject u = c.user();
            String tel = c.str("tel");
            if (!c.str("userEd").isEmpty() && !c.str("userEd").equals(Store.userEd(u))) {
                c.fail("用户信息不一致");
            } else if (!checkCode(st, tel, c.str("checkCode"))) {
                c.fail("验证码错误");
            } else {
                u.put("tel", tel);
                c.envelope(true, "绑定成功", true);
            }
        });
        s.route("thirdBindWeChat", c -> {
            JSONObject u = c.user();
            JSONObject other = Store.find(st.users, "wxCode", c.str("code"));
            if (c.str("code").isEmpty()) {
                c.fail("微信授权失败");
            } else if (other != null && other != u) {
                c.fail("该微信已绑定其他账号");
            } else {
                u.put("wxCode", c.str("code"));
                u.put("isBindWx", true);
                c.envelope(true, "绑定成功", null);
            }
        });
        // the inviting shop, by its invite code or id
        s.route("api/shop/inviteShopInfo", c -> {
            String code = c.str("inviteCode");
            JSONObject shop = Store.find(st.shops, "inviteCode", code);
            if (shop == null && code.matches("\\d+")) shop = st.shop(Integer.parseInt(code));
            if (shop == null) {
                c.fail("邀请码不存在");
                return;
            }
            JSONObject owner = st.user(shop.getIntValue("userId"));
            c.ok(Store.obj("tel", owner == null ? "" : owner.getString("tel"), "shop",
                    Store.obj("id", shop.getIntValue("id"), "name", shop.getString("name"), "headImage", shop.getString("headImage"))));
        });
        // opens a charity shop under the inviting shop; its name comes later (updateShopInfo)
        s.route("api/shop/commonweal_register", c -> {
            JSONObject u = c.user();
            JSONObject parent = st.shop(c.num("inviteShopId", 0));
            if (st.shopOf(u) != null) {
                c.fail("您已经开过店了");
            } else if (parent == null) {
                c.fail("邀请店铺不存在");
            } else {
                int id = st.newId();
                st.shops.add(Store.obj("id", id, "userId", u.getIntValue("id"), "name", "", "charity", true,
                        "parentId", parent.getIntValue("id"), "inviteCode", "S" + id, "position", 1, "positionName", "店主",
                        "paid", false, "isProbation", true, "source", "app", "headImage", u.getString("headImage"),
                        "gmtCreate", System.currentTimeMillis(), "goods", new com.alibaba.fastjson.JSONArray()));
                u.remove("buyerOf");
                c.envelope(true, "开店成功", null);
            }
        });
    }

    /** A code matches the last one sent to the number. */
    static boolean checkCode(Store st, String tel, String code) {
        return !code.isEmpty() && code.equals(st.smsCodes.get(tel));
    }
}
