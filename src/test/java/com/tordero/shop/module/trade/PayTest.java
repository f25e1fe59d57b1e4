/*
 * Robolectric tests of PayActivity, opened either from an order link routed by UrlRouter or from a
 * PAY page intent carrying payData. web makes signed-in GETs to the test server, the way the web
 * pages do, to create orders or addresses. It returns the redirect target or the body, and
 * routeUrl turns that target into the pay intent. WeChat and PayTask are reset before and after
 * each test so every test starts unpaid. asked checks the server's request log, and payFailure
 * gives the link the page opens when a payment is not made.
 */
package com.tordero.shop.module.trade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tordero.charityshop.wxapi.WXPayEntryActivity;
import com.tordero.network.base.HttpClient;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.main.MainTest;
import com.tordero.shop.module.web.UrlRouter;
import com.tordero.shop.pay.PayResources;
import com.tordero.testing.ServerTest;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import okhttp3.Cookie;

import static com.tordero.shop.module.login.LoginTest.resetWeixin;
import static com.tordero.shop.module.login.LoginTest.waitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pay page, from a routed pay/option link or from the web bridge's payData. */
public class PayTest extends ServerTest {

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

    /** A GET as the signed-in user, the way the web pages make orders: the redirect or the body. */
    static String web(String pathAndQuery) throws Exception {
        // Redirects are not followed, so the Location header of the order redirect stays readable.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        c.setInstanceFollowRedirects(false);
        // Copies HttpClient's cookies so the server sees the same signed-in user as the app.
        for (Cookie k : HttpClient.getInstance().getCookies()) {
            c.addRequestProperty("Cookie", k.name() + "=" + k.value());
        }
        // Reading a header makes the connection and sends the request.
        if (c.getHeaderField("Location") != null) {
            return c.getHeaderField("Location");
        }
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the whole body one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    static Activity open(Intent intent) {
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether a request starting so reached the server. */
    static boolean asked(String start) {
        // Requests are logged as method and path, so a start such as "trade/x" is checked as "GET
        // /trade/x".
        return server.requests().stream().anyMatch(r -> r.startsWith("GET /" + start));
    }

    static String payFailure() {
        return server.baseUrl() + "trade/payfailure";
    }

    @Test
    public void payOptionLinkPaysWithAlipay() throws Exception {
        loginAs("wx-buyer");
        // an overseas order from the confirm-order page; the web view routes its pay/option link
        Intent intent = UrlRouter.routeUrl(web("trade/submit?itemInfos=104:1"));
        Activity a = open(intent);
        assertFalse(shown(a, PayResources.IdRes.pay_wechat_container));
        assertTrue(shown(a, PayResources.IdRes.pay_haitao_tip));
        assertEquals("海淘订单仅支持支付宝支付", ((TextView) a.findViewById(PayResources.IdRes.pay_haitao_tip)).getText().toString());

        click(a, PayResources.IdRes.pay_btn);
        // PayTask is unpaid after reset, so the payment ends cancelled with this toast.
        waitFor(() -> "订单支付已被取消".equals(toast()));
        // The Alipay order request carries the routed orderNumber and hasHaiTao=true.
        assertTrue(asked("trade/itemorder/payOrderForAli?orderNumber=" + intent.getStringExtra("orderNumber") + "&hasHaiTao=true"));
        assertTrue(PayTask.orders().get(0).contains(intent.getStringExtra("orderNumber")));
        assertEquals(payFailure(), next().getStringExtra("link"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bridgePayDataPaysTheShopWithWeChat() throws Exception {
        loginAs("wx-new");
        UserPrefs.setParentShopId(201);
        // Adds an address through the web API and reads data.addressId from the JSON answer.
        int addressId = JSON.parseObject(web("api/order/u/addAddress?name=Zhou&tel=13900000009&province=P&city=C&dist=D&detailAddress=A"))
                .getJSONObject("data").getIntValue("addressId");
        // what the bridge's drdc_send_forOpenShopPay starts
        Intent intent = IntentRouter.getPageIntent(SHActivityType.PAY);
        // payData holds the address id as a string and the probation flag; fromType 1 marks a
        // start from the bridge.
        intent.putExtra("payData", "{\"addressId\":\"" + addressId + "\",\"isProbation\":true}");
        intent.putExtra("fromType", 1);
        Activity a = open(intent);
        assertTrue(shown(a, PayResources.IdRes.pay_wechat_container));

        // WeChat is marked installed only here, so this test's tap goes on to WeChat.
        WXApiStandIn.setInstalled(true);
        a.findViewById(PayResources.IdRes.pay_wechat_container).performClick();
        click(a, PayResources.IdRes.pay_btn);
        // Builds WXPayEntryActivity from the next started intent so its result reaches the pay
        // page, which then reports the cancel.
        Robolectric.buildActivity(WXPayEntryActivity.class, waitNext()).setup();
        waitFor(() -> "支付已取消".equals(toast()));
        // The shop order carries the parent shop id 201 as inviteShopId, payMode 11 for WeChat,
        // and the new address.
        assertTrue(asked("trade/applyshop/payOrder?inviteShopId=201&isProbation=true&payMode=11&addressId=" + addressId));
        assertEquals(payFailure(), waitNext().getStringExtra("link"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageNeedsAnOrderOrPayData() {
        // Without an orderNumber or payData the page finishes at once, even when fromType is set.
        assertTrue(open(IntentRouter.getPageIntent(SHActivityType.PAY)).isFinishing());
        Intent intent = IntentRouter.getPageIntent(SHActivityType.PAY);
        intent.putExtra("fromType", 1);
        assertTrue(open(intent).isFinishing());
    }

    @Test
    public void payModeChoiceAndPaidResult() throws Exception {
        loginAs("wx-buyer");
        Intent intent = UrlRouter.routeUrl(web("trade/submit?itemInfos=101:1"));
        String order = intent.getStringExtra("orderNumber");
        Activity a = open(intent);
        assertFalse(shown(a, PayResources.IdRes.pay_haitao_tip));
        // WeChat chosen: the WeChat order request; WeChat not installed sends nothing
        a.findViewById(PayResources.IdRes.pay_wechat_container).performClick();
        click(a, PayResources.IdRes.pay_btn);
        // the answer hides the loading view and lets the button take taps again
        waitFor(() -> asked("trade/itemorder/payOrderForWx?orderNumber=" + order + "&hasHaiTao=false")
                && a.findViewById(PayResources.IdRes.pay_loading_view).getVisibility() == View.GONE);

        // back to Alipay, paid by the test's own call: the success page
        PayTask.setPaid(true);
        a.findViewById(PayResources.IdRes.pay_alipay_container).performClick();
        click(a, PayResources.IdRes.pay_btn);
        assertEquals(server.baseUrl() + "trade/paysuccess", waitNext().getStringExtra("link"));
        assertTrue(asked("trade/itemorder/payOrderForAli?orderNumber=" + order + "&hasHaiTao=false"));
        assertTrue(a.isFinishing());
        // not opened from the bridge: no shop-info page
        assertEquals(null, next());
        assertFalse(UserPrefs.isPaid());
    }
}
