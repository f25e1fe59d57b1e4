/*
 * Drives the open-shop register page from start to finish against the test server. open builds the
 * page from a routed link and waits until the presenter holds its pay/confirm result and the gift
 * list has rows; only then do the tests fill fields, pick an address and press the shop button.
 * The helpers input, wheel, pickAddress and fill act on the live activity and its picker dialog.
 * Each test then reads back toasts, recorded requests, the orders PayTask or WXApiStandIn
 * received, and the next started intent. setUp and tearDown reset the pay state on both sides of
 * every test, so a paid answer from one test does not carry into another.
 */
package com.tordero.shop.module.register;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.tordero.charityshop.R;
import com.tordero.charityshop.wxapi.WXPayEntryActivity;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ShopEditText;
import com.tordero.shop.common.view.wheelview.WheelDialogFragment;
import com.tordero.shop.module.main.MainTest;
import com.tordero.testing.ServerTest;
import com.tordero.view.wheel.WheelView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static com.tordero.shop.module.login.LoginTest.page;
import static com.tordero.shop.module.login.LoginTest.resetWeixin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Open a shop (address, gifts, pay). */
public class RegisterTest extends ServerTest {

    /**
     * Runs before every test, so each one starts after resetWeixin and PayTask.reset, whatever an
     * earlier test left behind.
     */
    @Before
    public void setUp() throws Exception {
        resetWeixin();
        PayTask.reset();
    }

    @After
    public void tearDown() {
        MainTest.settle();
        // unpaid again for whatever runs next
        WXApiStandIn.reset();
        PayTask.reset();
    }

    /** The page as a link opens it (query parameters come as String extras), once pay/confirm and the gifts are in. */
    static Activity open(String query) throws Exception {
        // setup() takes the activity through create, start and resume before the wait below
        // begins.
        Activity a = Robolectric.buildActivity(RegisterActivity.class,
                IntentRouter.getRouteIntent(IntentRouter.buildPageUrl("register?" + query))).setup().get();
        // Reflection reads BaseActivity.presenter and then, from that object,
        // RegisterView.registerResult; renaming either field makes getDeclaredField throw
        // NoSuchFieldException, which fails every test that uses open.
        Field vm = BaseActivity.class.getDeclaredField("presenter");
        Field result = RegisterView.class.getDeclaredField("registerResult");
        vm.setAccessible(true);
        result.setAccessible(true);
        // Both conditions are needed. A set registerResult shows pay/confirm answered, and a
        // non-empty gift container shows the gift list was drawn. A press made before the result
        // exists sends nothing, as submitWithoutTheShopInfoDoesNothing shows.
        waitFor(() -> result.get(vm.get(a)) != null && ((LinearLayout) a.findViewById(R.id.register_gifts_container)).getChildCount() > 0);
        return a;
    }

    static ShopEditText input(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * The wheels live in the fragment's dialog, not in the activity, so they can only be found
     * once the dialog is showing.
     */
    static WheelView wheel(WheelDialogFragment f, int id) {
        return f.getDialog().findViewById(id);
    }

    /** Opens the picker, turns the wheels one after another, taps OK. */
    static void pickAddress(Activity a, int province, int city, int district) {
        // Clicking the location field shows the WheelDialogFragment; idle() lets it attach before
        // it is looked up by its tag.
        input(a, R.id.register_goods_location).performClick();
        idle();
        WheelDialogFragment f = (WheelDialogFragment) a.getFragmentManager().findFragmentByTag("WheelDialogFragment");
        // Order matters: turning the province resets city and district to zero, so the province is
        // set first and the lower wheels after it. For example, 2, 1, 1 gives 广东省 深圳市 南山区.
        wheel(f, R.id.view_wheel_province).setCurrentItem(province);
        wheel(f, R.id.view_wheel_city).setCurrentItem(city);
        wheel(f, R.id.view_wheel_district).setCurrentItem(district);
        // OK writes the three names, separated by spaces, into the location field.
        f.getDialog().findViewById(R.id.view_wheel_ok).performClick();
        idle();
    }

    static void fill(Activity a, String name, String phone, String address) {
        input(a, R.id.register_goods_name).setText(name);
        input(a, R.id.register_goods_phone).setText(phone);
        input(a, R.id.register_goods_address).setText(address);
    }

    @Test
    public void openShopWithAlipay() throws Exception {
        loginAs("wx-new");
        // the splash fetches the config at the start
        ConfigStore.fetchRemote(true);
        // Waits until giftBagDetails is non-empty, so the gift tap below has a page to open.
        waitFor(() -> !ConfigStore.getString("giftBagDetails").isEmpty());
        Activity a = open("shop_id=201&isProbation=false");
        // Only a pay/confirm request that carries isProbation=false matches, which shows the
        // link's parameter reached the server.
        assertTrue(since().stream().anyMatch(r -> r.contains("pay/confirm?isProbation=false")));
        // the gifts: tap opens the gift bag page from config
        a.findViewById(R.id.register_gifts_container).performClick();
        // next() returns the intent the tap started; its link extra is the gift bag page under the
        // test server's base URL.
        assertEquals(server.baseUrl() + "giftBag", next().getStringExtra("link"));

        // each empty field once
        click(a, R.id.register_shop_button);
        // The fields are checked in order (name, phone, province-city-district, detailed address),
        // and each press reports only the first empty one, so every step below fills one field and
        // expects the next message.
        assertEquals("姓名不能为空", toast());
        input(a, R.id.register_goods_name).setText("周新");
        click(a, R.id.register_shop_button);
        assertEquals("电话不能为空", toast());
        input(a, R.id.register_goods_phone).setText("13900000009");
        click(a, R.id.register_shop_button);
        assertEquals("请选择省市区", toast());
        // Indices 2, 1 and 1 on the province, city and district wheels.
        pickAddress(a, 2, 1, 1);
        assertEquals("广东省 深圳市 南山区", input(a, R.id.register_goods_location).getText());
        click(a, R.id.register_shop_button);
        assertEquals("详细地址不能为空", toast());

        // no address yet: add it, then the open-shop order with Alipay, which answers unpaid
        input(a, R.id.register_goods_address).setText("科技园 1 号");
        // With every field set, the press first saves the address (one addAddress call) and then
        // requests the order. Alipay's default answer here is unpaid, which shows the cancelled
        // toast.
        click(a, R.id.register_shop_button);
        waitFor(() -> "订单支付已被取消".equals(toast()));
        assertEquals(1, count("api/order/u/addAddress"));
        assertTrue(since().stream().anyMatch(r -> r.contains("trade/applyshop/payOrder?") && r.contains("inviteShopId=201")
                && r.contains("isProbation=false") && r.contains("payMode=5")));
        // A non-probation shop costs 399.0 in the order string PayTask received.
        assertTrue(PayTask.orders().get(0).contains("total_fee=\"399.0\""));
        // An unpaid answer leaves hasShop false and starts no page.
        assertFalse(UserPrefs.hasShop());
        assertNull(next());

        // the other unpaid answers
        PayTask.setUnpaidStatus("4000");
        click(a, R.id.register_shop_button);
        waitFor(() -> "订单支付失败".equals(toast()));
        PayTask.setUnpaidStatus("6002");
        click(a, R.id.register_shop_button);
        waitFor(() -> "网络连接出错".equals(toast()));
        assertFalse(UserPrefs.hasShop());
    }

    @Test
    public void pickerResetsTheLowerWheels() throws Exception {
        loginAs("wx-new");
        Activity a = open("shop_id=201");
        input(a, R.id.register_goods_location).performClick();
        idle();
        WheelDialogFragment f = (WheelDialogFragment) a.getFragmentManager().findFragmentByTag("WheelDialogFragment");
        // Province 3 with city 1 and district 1 is set first, then the province moves to 2. Both
        // lower wheels must fall back to 0, so OK gives the first city and district of 广东省.
        wheel(f, R.id.view_wheel_province).setCurrentItem(3);
        wheel(f, R.id.view_wheel_city).setCurrentItem(1);
        wheel(f, R.id.view_wheel_district).setCurrentItem(1);
        wheel(f, R.id.view_wheel_province).setCurrentItem(2);
        assertEquals(0, wheel(f, R.id.view_wheel_city).getCurrentItem());
        assertEquals(0, wheel(f, R.id.view_wheel_district).getCurrentItem());
        f.getDialog().findViewById(R.id.view_wheel_ok).performClick();
        assertEquals("广东省 广州市 越秀区", input(a, R.id.register_goods_location).getText());
    }

    @Test
    public void pickerTakesASavedProvinceItDoesNotKnow() throws Exception {
        loginAs("wx-new");
        // For this test, the reply's default address has a province, 台湾省, that the picker's lists
        // do not contain.
        server.setReply("pay/confirm", 200, "application/json", "{\"isSuccess\":true,\"msg\":\"\",\"data\":{\"isProbation\":true,"
                + "\"defaultAddress\":{\"id\":1,\"fullName\":\"林一\",\"mobilePhone\":\"13900000009\",\"prov\":\"台湾省\",\"city\":\"台北市\",\"area\":\"中正区\",\"address\":\"1 号\"}}}");
        try {
            // a saved place the picker doesn't list: OK at once takes the first entries
            Activity a = open("shop_id=201");
            input(a, R.id.register_goods_location).performClick();
            idle();
            WheelDialogFragment f = (WheelDialogFragment) a.getFragmentManager().findFragmentByTag("WheelDialogFragment");
            f.getDialog().findViewById(R.id.view_wheel_ok).performClick();
            // A province the picker cannot find leaves every wheel at 0, so OK gives the first
            // entries.
            assertEquals("北京市 北京市 东城区", input(a, R.id.register_goods_location).getText());

            // and a turned district wheel picks from the first city
            a = open("shop_id=201");
            // A fresh page is opened so the picker starts again from the same saved place.
            input(a, R.id.register_goods_location).performClick();
            idle();
            f = (WheelDialogFragment) a.getFragmentManager().findFragmentByTag("WheelDialogFragment");
            // Only the district moves, to index 1, under the first province and city.
            wheel(f, R.id.view_wheel_district).setCurrentItem(1);
            f.getDialog().findViewById(R.id.view_wheel_ok).performClick();
            assertEquals("北京市 北京市 西城区", input(a, R.id.register_goods_location).getText());
        } finally {
            // The finally block replaces the pay/confirm reply with a zero status and null body
            // and type; it also runs when an assertion above fails.
            server.setReply("pay/confirm", 0, null, null);
        }
    }

    @Test
    public void submitWithoutTheShopInfoDoesNothing() throws Exception {
        loginAs("wx-new");
        // pay/confirm answers isSuccess false with a message, so the page never receives its
        // register result.
        server.setReply("pay/confirm", 200, "application/json", "{\"isSuccess\":false,\"msg\":\"稍后再试\",\"data\":null}");
        try {
            // the open-shop info failed to load: a full form sends nothing and the page stays
            Activity a = Robolectric.buildActivity(RegisterActivity.class,
                    IntentRouter.getRouteIntent(IntentRouter.buildPageUrl("register?shop_id=201"))).setup().get();
            // The page is built directly rather than through open, because open's wait for
            // registerResult would never end here. The failure message arrives as a toast.
            waitFor(() -> "稍后再试".equals(toast()));
            fill(a, "周新", "13900000009", "科技园 1 号");
            pickAddress(a, 2, 1, 1);
            click(a, R.id.register_shop_button);
            // Even with a full form, no address is saved and the page stays open.
            assertEquals(0, count("api/order/u/addAddress"));
            assertFalse(a.isFinishing());
        } finally {
            server.setReply("pay/confirm", 0, null, null);
        }
    }

    @Test
    public void savedAddressIsUpdatedOrUsedAsItIs() throws Exception {
        // wx-buyer is used so that the first order saves a new address, which the later opens read
        // back.
        loginAs("wx-buyer");
        Activity a = open("shop_id=201");
        fill(a, "陈一一", "13800000002", "文三路 8 号");
        pickAddress(a, 3, 0, 1);
        click(a, R.id.register_shop_button);
        // Waiting for the order at PayTask shows the whole add-then-pay chain has run.
        waitFor(() -> PayTask.orders().size() == 1);
        assertEquals(1, count("api/order/u/addAddress"));

        // the saved address comes back filled in; unchanged it goes straight to the order
        a = open("shop_id=201");
        assertEquals("浙江省 杭州市 西湖区", input(a, R.id.register_goods_location).getText());
        assertEquals("文三路 8 号", input(a, R.id.register_goods_address).getText());
        click(a, R.id.register_shop_button);
        waitFor(() -> PayTask.orders().size() == 2);
        // The address is unchanged, so no updateAddress request is made.
        assertEquals(0, count("api/order/u/updateAddress"));

        // changed, it is updated first (link without isProbation: probation)
        input(a, R.id.register_goods_address).setText("文三路 9 号");
        // The edited address is sent through updateAddress once, and addAddress stays at one, so
        // the saved address is not added again.
        click(a, R.id.register_shop_button);
        waitFor(() -> PayTask.orders().size() == 3);
        assertEquals(1, count("api/order/u/updateAddress"));
        assertEquals(1, count("api/order/u/addAddress"));
        assertEquals(3, count("trade/applyshop/payOrder?"));
        // Every payOrder request carries isProbation=true because the link had no isProbation
        // parameter.
        assertTrue(since().stream().filter(r -> r.contains("payOrder")).allMatch(r -> r.contains("isProbation=true")));
    }

    @Test
    public void payModeChoiceAndPaidResults() throws Exception {
        loginAs("wx-new");
        Activity a = open("shop_id=201&isProbation=true");
        fill(a, "周新", "13900000009", "科技园 1 号");
        // Indices 0, 0, 0 pick the first province, city and district.
        pickAddress(a, 0, 0, 0);

        // WeChat: payMode 11, the pay request goes to WeChat, which answers unpaid
        WXApiStandIn.setInstalled(true);
        // Tapping the WeChat row switches the pay mode before the press.
        a.findViewById(R.id.register_pay_wechat_container).performClick();
        click(a, R.id.register_shop_button);
        waitFor(() -> WXApiStandIn.sent().size() == 1);
        assertTrue(since().stream().anyMatch(r -> r.contains("payOrder?") && r.contains("payMode=11")));
        // The pay request WeChat received carries a prepay id that begins with wx.
        assertTrue(((PayReq) WXApiStandIn.sent().get(0)).prepayId.startsWith("wx"));
        // WeChat's answer arrives by starting WXPayEntryActivity with the intent the pay call
        // started; building it here delivers the unpaid result to the page.
        Robolectric.buildActivity(WXPayEntryActivity.class, next()).setup();
        waitFor(() -> "支付已取消".equals(toast()));
        // No page follows a cancelled payment.
        assertNull(next());

        // paid (the test's own call): the shop-info page follows
        WXApiStandIn.setPaid(true);
        click(a, R.id.register_shop_button);
        waitFor(() -> WXApiStandIn.sent().size() == 2);
        Robolectric.buildActivity(WXPayEntryActivity.class, next()).setup();
        // next() is called inside the wait, and a lambda cannot assign a local variable, so the
        // one-slot array keeps the intent that made the condition true.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next()) != null);
        // A paid WeChat answer opens REGISTER_UPDATE with update_type 1 and sets hasShop.
        assertEquals(page(SHActivityType.REGISTER_UPDATE), started[0].getDataString());
        assertEquals(1, started[0].getIntExtra("update_type", 0));
        assertTrue(UserPrefs.hasShop());

        // back to Alipay: payMode 5; paid answers open the update page
        UserPrefs.setHasShop(false);
        PayTask.setPaid(true);
        a.findViewById(R.id.register_pay_alipay_container).performClick();
        click(a, R.id.register_shop_button);
        waitFor(() -> "订单支付成功".equals(toast()));
        // reduce keeps the last payOrder request, the one this press made, and that request must
        // carry payMode=5.
        assertTrue(since().stream().filter(r -> r.contains("payOrder?")).reduce((x, y) -> y).get().contains("payMode=5"));
        Intent updated = next();
        // A paid Alipay answer opens UPDATE rather than REGISTER_UPDATE, also with update_type 1.
        assertEquals(page(SHActivityType.UPDATE), updated.getDataString());
        assertEquals(1, updated.getIntExtra("update_type", 0));
        assertTrue(UserPrefs.hasShop());
    }
}
