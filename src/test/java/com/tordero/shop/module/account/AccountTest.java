/*
 * Drives the bind-phone page and the WeChat bind flow against the test server through Robolectric,
 * checking toasts, saved user data and the page opened next. Each test logs in first; setUp resets
 * the WeChat test API and tearDown closes activities opened through LoginTest's helpers, so tests
 * do not see each other's state.
 */
package com.tordero.shop.module.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tordero.charityshop.R;
import com.tordero.charityshop.wxapi.WXEntryActivity;
import com.tordero.core.cache.DiskCache;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.account.phone.PhoneActivity;
import com.tordero.shop.module.user.update.UpdateInfoActivity;
import com.tordero.testing.ServerTest;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.tordero.shop.module.login.LoginTest.clickDialogText;
import static com.tordero.shop.module.login.LoginTest.closeOpened;
import static com.tordero.shop.module.login.LoginTest.dialogText;
import static com.tordero.shop.module.login.LoginTest.open;
import static com.tordero.shop.module.login.LoginTest.page;
import static com.tordero.shop.module.login.LoginTest.resetWeixin;
import static com.tordero.shop.module.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bind a phone, bind WeChat. */
public class AccountTest extends ServerTest {

    @Before
    public void setUp() throws Exception {
        resetWeixin();
    }

    @After
    public void tearDown() {
        closeOpened();
    }

    /** The bind-phone page as MAIN's phone gate opens it. */
    static Activity phonePage() {
        // The from extra is set to 1, and setup() takes the activity through create, start and
        // resume so its views can be clicked at once.
        Intent intent = IntentRouter.getPageIntent(SHActivityType.PHONE);
        intent.putExtra("from", 1);
        return Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();
    }

    @Test
    public void bindPhoneSavesThePhone() {
        loginAs("wx-owner");
        Activity a = phonePage();
        // Checks run in this order: an empty number, then fewer than 11 digits, then a missing
        // code when binding.
        click(a, R.id.user_update_phone_code_get);
        assertEquals("请输入手机号", toast());
        // "139 0000" holds only 7 digits, short of 11.
        type(a, R.id.user_update_phone_edit, "139 0000");
        click(a, R.id.user_update_phone_code_get);
        assertEquals("请输入11位手机号", toast());
        click(a, R.id.user_update_phone_btn);
        assertEquals("请输入短信验证码", toast());

        // Dashes pass the length check, as only the 11 digits count.
        type(a, R.id.user_update_phone_edit, "139-0000-0003");
        click(a, R.id.user_update_phone_code_get);
        waitFor(() -> "验证码已发送".equals(toast()));
        // After a successful send the button shows a countdown starting at 60 seconds.
        assertEquals("已发送60s", ((TextView) a.findViewById(R.id.user_update_phone_code_get)).getText().toString());

        // the number binds as typed, with dashes, and is kept without them
        type(a, R.id.user_update_phone_code_edit, server.smsCode("13900000003"));
        click(a, R.id.user_update_phone_btn);
        waitFor(() -> "绑定成功".equals(toast()));
        assertEquals("13900000003", UserPrefs.getPhone());
        // After binding, the next started intent opens MAIN and the phone page finishes.
        assertEquals(page(SHActivityType.MAIN), next().getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void bindPhoneRefusedCanBeSkipped() {
        loginAs("wx-owner");
        Activity a = phonePage();
        type(a, R.id.user_update_phone_edit, "13800000002");
        click(a, R.id.user_update_phone_code_get);
        // 13800000002 is already bound to another account, so the server's refusal shows a dialog
        // offering to rebind or skip.
        waitFor(() -> dialogText().contains("该手机号已绑定其他账号"));
        assertTrue(dialogText().contains("重新绑定"));
        clickDialogText("跳过");
        // Skip writes displayBindPhone as false in the user cache; the true default proves the key
        // was written.
        assertFalse(DiskCache.getBoolean("user", "displayBindPhone", true));
        assertEquals(page(SHActivityType.MAIN), next().getDataString());
        assertTrue(a.isFinishing());
    }

    /** Taps the WeChat row of the shop-info page; WeChat answers with the code. */
    static ActivityController<? extends Activity> bindWeixin(String code) {
        // The WeChat test API reports the app installed and will answer the auth with the given
        // code.
        WXApiStandIn.setInstalled(true);
        WXApiStandIn.setAuthCode(code);
        ActivityController<? extends Activity> info = open(UpdateInfoActivity.class, SHActivityType.UPDATE);
        click(info.get(), R.id.user_update_wx);
        // The intent started by the tap is delivered to WXEntryActivity, as WeChat would when
        // returning to the app.
        Robolectric.buildActivity(WXEntryActivity.class, next()).setup();
        // The controller is returned so the caller can destroy the page before binding again.
        return info;
    }

    @Test
    public void weixinBindSendsTheCode() {
        loginAs("wx-owner");
        ActivityController<? extends Activity> first = bindWeixin("wx-buyer");
        // Exactly one auth request per bind, and its state tag is checked exactly.
        assertEquals(WXApiStandIn.sent().size(), 1);
        assertEquals("wechat_tordero_shop_weixin_bind", ((SendAuth.Req) WXApiStandIn.sent().get(0)).state);
        // wx-buyer belongs to another account, so the server refuses the bind.
        waitFor(() -> "该微信已绑定其他账号".equals(toast()));
        // The first page is destroyed before the second bind opens a new one.
        first.destroy();

        bindWeixin("wx-owner");
        waitFor(() -> "绑定成功".equals(toast()));
        // The server saw one thirdBindWeChat call per attempt.
        assertTrue(count("thirdBindWeChat") == 2);
    }
}
