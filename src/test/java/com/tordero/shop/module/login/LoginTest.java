/*
 * Drives the login screens under Robolectric against the server inherited from ServerTest: WeChat
 * login, phone and SMS code, account and password, the role choice and the invite code, plus the
 * WeChat entry activities that post share and pay results to the event bus. Pages are opened
 * through open or setup, which record each controller in opened so tearDown can destroy any page
 * still alive. setUp resets WXApiStandIn and clears WeixinHelper's static api before each test.
 * Results are read from the next started intent, the latest toast or the latest dialog's texts,
 * with waitFor polling until the server's answer has arrived.
 */
package com.tordero.shop.module.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.tordero.charityshop.R;
import com.tordero.charityshop.wxapi.WXEntryActivity;
import com.tordero.charityshop.wxapi.WXPayEntryActivity;
import com.tordero.core.event.EventBus;
import com.tordero.shop.app.maintenance.ChannelUtil;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.common.view.ShopEditText;
import com.tordero.shop.module.login.account.AccountLoginActivity;
import com.tordero.shop.module.login.choose.LoginChooseActivity;
import com.tordero.shop.module.login.invite.InviteActivity;
import com.tordero.shop.module.login.phone.PhoneLoginActivity;
import com.tordero.shop.module.share.event.ShareResponseEvent;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.shop.wxapi.event.WxPayEvent;
import com.tordero.testing.ServerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat, phone + SMS and account login, choose role, invite code. */
public class LoginTest extends ServerTest {

    /**
     * JUnit builds a new instance for every test, so this field is read again for each test.
     */
    final Application app = app();

    @Before
    public void setUp() throws Exception {
        resetWeixin();
    }

    /**
     * Static so other test classes can reset WeChat the same way; both steps must run before a
     * test touches WeChat.
     */
    public static void resetWeixin() throws Exception {
        WXApiStandIn.reset();
        // the shared api keeps the context of the test that made it
        Field api = WeixinHelper.class.getDeclaredField("api");
        api.setAccessible(true);
        // The receiver is null because the field is static, and setAccessible above lets the write
        // succeed even if the field is private.
        api.set(null, null);
    }

    /** The pages a test opened: a page left alive would answer the next test's WeChat event too. */
    static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        closeOpened();
    }

    /**
     * Static so other test classes can close pages the same way.
     */
    public static void closeOpened() {
        for (ActivityController<? extends Activity> c : opened) {
            // Skips pages the test has already destroyed itself, as weixinLoginRoutesByShop does
            // with its login pages.
            if (!c.get().isDestroyed()) c.destroy();
        }
        // Cleared so the static list never carries controllers into the next test.
        opened.clear();
    }

    /**
     * The controller is recorded before setup runs create, start and resume, so tearDown still
     * destroys the page if setup throws.
     */
    static <T extends Activity> ActivityController<T> setup(ActivityController<T> c) {
        opened.add(c);
        return c.setup();
    }

    /**
     * Builds the activity from the router's intent for that page type, so the page sees the same
     * intent the app would send, and starts it tracked.
     */
    public static ActivityController<? extends Activity> open(Class<? extends Activity> c, SHActivityType page) {
        return setup(Robolectric.buildActivity(c, IntentRouter.getPageIntent(page)));
    }

    /**
     * The data string a routed page intent carries, formed from the page type's string form, for
     * comparing with getDataString of a started intent.
     */
    public static String page(SHActivityType page) {
        return "shopapp://page.example/" + page;
    }

    /** The next page started once the request has answered. */
    public static Intent waitNext() {
        // A one-element array lets the lambda keep the intent it polled, because a lambda can
        // capture only effectively final locals; polling stops at the first intent that is not
        // null.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next()) != null);
        return next[0];
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** All texts of the latest dialog. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog exists or the latest one is closed, so the contains
        // checks inside waitFor return false instead of throwing.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** Taps the view of the latest dialog that shows this text. */
    public static void clickDialogText(String text) {
        // The matched view may be a child of the clickable one, so the loop climbs to the first
        // ancestor that is a ShopButton or has a click listener; if none exists, the loop ends in
        // an exception and the test fails.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!(v instanceof ShopButton) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** Taps WeChat login on the login page; WeChat answers the code through WXEntryActivity. */
    ActivityController<? extends Activity> weixinLogin(String code) {
        WXApiStandIn.setInstalled(true);
        // The code is what WXApiStandIn returns to WXEntryActivity; null is the cancelled case
        // that weixinLoginRoutesByShop uses.
        WXApiStandIn.setAuthCode(code);
        ActivityController<? extends Activity> login = open(LoginActivity.class, SHActivityType.LOGIN);
        click(login.get(), R.id.login_btn);
        // Tapping login sends the auth request, and the answer comes back as an intent for
        // WXEntryActivity, which the test then runs itself.
        Intent answer = next();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The entry activity finishes right after passing the code on, so it is built here without
        // being recorded in opened.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        return login;
    }

    @Test
    public void weixinLoginOpensHome() {
        Activity login = open(LoginActivity.class, SHActivityType.LOGIN).get();
        click(login, R.id.login_btn);
        assertEquals(app.getString(R.string.weixin_not_installed), toast());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The network is removed while WeChat is still not installed, and the network message
        // wins, so the network check comes before the install check; nothing is started either.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(login, R.id.login_btn);
        assertEquals(app.getString(R.string.network_unavailable), toast());
        assertNull(next());
        // The saved NetworkInfo is restored so the later login requests have a network again.
        shadowOf(cm).setActiveNetworkInfo(network);
        WXApiStandIn.setInstalled(true);
        WXApiStandIn.setSupported(false);
        click(login, R.id.login_btn);
        assertEquals(app.getString(R.string.weixin_not_support), toast());
        WXApiStandIn.setSupported(true);

        weixinLogin("wx-owner");
        // The first request sent is the auth request, and it asks for the userinfo scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXApiStandIn.sent().get(0)).scope);
        assertEquals(page(SHActivityType.MAIN), waitNext().getDataString());
        assertTrue(UserPrefs.isLogin() && UserPrefs.hasShop());
        // This is the same shop id that inviteCodeAsBuyer expects after entering the code XM201.
        assertEquals(201, UserPrefs.getShopId());
    }

    @Test
    public void weixinLoginRoutesByShop() {
        // WeChat cancelled: no request, stays logged out
        weixinLogin(null).destroy();
        assertEquals("微信授权失败", toast());
        assertFalse(UserPrefs.isLogin());

        // no shop: choose a role
        ActivityController<? extends Activity> login = weixinLogin("wx-new");
        assertEquals(page(SHActivityType.CHOOSE), waitNext().getDataString());
        assertTrue(UserPrefs.isLogin());
        // The login page finishes itself once it has routed to the choice screen.
        assertTrue(login.get().isFinishing());
        login.destroy();

        // a shop that is not a charity shop: logged out, told to use the other app
        login = weixinLogin("wx-std");
        // An owner whose shop is not a charity shop gets a dialog with a download button. The
        // prefs are cleared, nothing is started, and the login page stays open.
        waitFor(() -> dialogText().contains("您已经开过店了哦，请去达人店标准版登录"));
        assertTrue(dialogText().contains("去下载"));
        assertFalse(UserPrefs.isLogin());
        assertFalse(UserPrefs.hasShop());
        assertNull(next());
        assertFalse(login.get().isFinishing());
    }

    @Test
    public void phoneLoginSendsCodeAndLogsIn() {
        Activity login = open(LoginActivity.class, SHActivityType.LOGIN).get();
        click(login, R.id.login_phone);
        // The phone page is built from the intent the login page started, so the routing is
        // checked as well.
        Activity a = setup(Robolectric.buildActivity(PhoneLoginActivity.class, next())).get();
        click(a, R.id.login_get_code);
        assertEquals("请输入绑定的手机号码", toast());
        // Ten digits are rejected locally as not an 11-digit number before any request is sent.
        type(a, R.id.login_phone_edit, "1380000000");
        click(a, R.id.login_get_code);
        assertEquals("请输入正确的11位手机号码", toast());
        // Login without a code is refused before the number is checked.
        click(a, R.id.login_btn);
        assertEquals("请输入短信验证码", toast());

        // The server records the code under the bare 13800000001 although +86, spaces and dashes
        // were typed, so the app strips them before sending.
        type(a, R.id.login_phone_edit, "+86 138-0000-0001");
        click(a, R.id.login_get_code);
        waitFor(() -> "验证码已发送".equals(toast()));
        TextView codeButton = a.findViewById(R.id.login_get_code);
        // After a code is sent, the button shows the 60-second countdown text.
        assertEquals("已发送60s", codeButton.getText().toString());
        assertTrue(server.smsCode("13800000001") != null);

        type(a, R.id.login_phone_edit, "13800000001");
        // Picks whichever of 000000 and 111111 differs from the code the server issued, so the
        // wrong-code path is always taken.
        type(a, R.id.login_code_edit, "000000".equals(server.smsCode("13800000001")) ? "111111" : "000000");
        click(a, R.id.login_btn);
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(UserPrefs.isLogin());

        // the number as first typed, with +86, spaces and dashes, signs in too
        type(a, R.id.login_phone_edit, "+86 138-0000-0001");
        type(a, R.id.login_code_edit, server.smsCode("13800000001"));
        click(a, R.id.login_btn);
        assertEquals(page(SHActivityType.MAIN), waitNext().getDataString());
        assertTrue(UserPrefs.isLogin() && UserPrefs.hasShop());
    }

    @Test
    public void phoneLoginShowsARefusalInADialog() {
        // The getCaptcha reply is replaced so the server refuses this number, and the finally
        // block resets it even when an assertion fails.
        server.setReply("user/getCaptcha", 200, "application/json",
                "{\"isSuccess\":false,\"msg\":\"该手机号未注册，请使用微信登录\",\"data\":false}");
        try {
            // The LOGIN page type only supplies the intent here; the class built is
            // PhoneLoginActivity.
            Activity a = open(PhoneLoginActivity.class, SHActivityType.LOGIN).get();
            type(a, R.id.login_phone_edit, "13900000009");
            click(a, R.id.login_get_code);
            waitFor(() -> dialogText().contains("该手机号未注册，请使用微信登录"));
            assertTrue(dialogText().contains("微信登录"));
            // The button keeps its first label, so a refusal starts no countdown.
            assertEquals("获取验证码", ((TextView) a.findViewById(R.id.login_get_code)).getText().toString());
            // The dialog's WeChat button takes the same WeChat path as the login page, which stops
            // at the not-installed toast because WeChat is not installed.
            clickDialogText("微信登录");
            assertEquals(app.getString(R.string.weixin_not_installed), toast());
        } finally {
            server.setReply("user/getCaptcha", 0, null, null);
        }
    }

    @Test
    public void accountLoginRoutesShopAndBuyer() {
        Activity login = open(LoginActivity.class, SHActivityType.LOGIN).get();
        // By default, with no loginSwitch config, the account button shows and routes to
        // ACCOUNT_LOGIN.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_account_btn).getVisibility());
        click(login, R.id.login_account_btn);
        assertEquals(page(SHActivityType.ACCOUNT_LOGIN), next().getDataString());

        Activity a = open(AccountLoginActivity.class, SHActivityType.ACCOUNT_LOGIN).get();
        click(a, R.id.login_btn);
        assertEquals("用户名不能为空", toast());
        ((ShopEditText) a.findViewById(R.id.login_user_name)).getEditText().setText("owner");
        click(a, R.id.login_btn);
        assertEquals("密码不能为空", toast());
        ((ShopEditText) a.findViewById(R.id.login_password)).getEditText().setText("wrong");
        click(a, R.id.login_btn);
        // A wrong password gives the failure toast from the server's answer and leaves the user
        // logged out.
        waitFor(() -> "登录失败，请检查用户名和密码".equals(toast()));
        assertFalse(UserPrefs.isLogin());

        ((ShopEditText) a.findViewById(R.id.login_password)).getEditText().setText("owner123");
        click(a, R.id.login_btn);
        assertEquals(page(SHActivityType.MAIN), waitNext().getDataString());
        assertTrue(UserPrefs.isLogin() && UserPrefs.hasShop());

        // Logs out so the buyer login starts with no session.
        UserPrefs.logout();
        a = open(AccountLoginActivity.class, SHActivityType.ACCOUNT_LOGIN).get();
        ((ShopEditText) a.findViewById(R.id.login_user_name)).getEditText().setText("buyer");
        ((ShopEditText) a.findViewById(R.id.login_password)).getEditText().setText("buyer123");
        click(a, R.id.login_btn);
        Intent buyer = waitNext();
        assertEquals(page(SHActivityType.BUYER), buyer.getDataString());
        // The buyer page is told the login came from an account, and the account page finishes
        // itself.
        assertTrue(buyer.getBooleanExtra("fromAccount", false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginSwitchHidesAccountLogin() {
        // With an entry for 1.2.0 whose display includes this build's channel, the account button
        // is GONE. With an entry for 1.1.0 and an empty display, isLoginSwitchOn returns true.
        ConfigStore.putAll(Collections.singletonMap("loginSwitch",
                "[{\"version\":\"1.2.0\",\"display\":\"a," + ChannelUtil.getChannel(app) + "\"}]"));
        Activity login = open(LoginActivity.class, SHActivityType.LOGIN).get();
        assertEquals(View.GONE, login.findViewById(R.id.login_account_btn).getVisibility());
        ConfigStore.putAll(Collections.singletonMap("loginSwitch", "[{\"version\":\"1.1.0\",\"display\":\"\"}]"));
        assertTrue(LoginSwitchChecker.isLoginSwitchOn());
    }

    @Test
    public void chooseRoleOpensInvite() {
        // the served config asks for the choice
        ConfigStore.fetchRemote(true);
        // Waits until the served config sets registerDirectly to false, so the choice screen stays
        // open and starts nothing.
        waitFor(() -> "false".equals(ConfigStore.getString("registerDirectly")));
        Activity choose = open(LoginChooseActivity.class, SHActivityType.CHOOSE).get();
        assertNull(next());
        click(choose, R.id.login_choose_buyer);
        // The buyer choice sends type 2 and register sends type 1, the same extra that invite puts
        // on InviteActivity.
        assertEquals(2, next().getIntExtra("type", 0));
        click(choose, R.id.login_choose_register);
        assertEquals(1, next().getIntExtra("type", 0));
        click(choose, R.id.login_choose_wx_login);
        assertEquals(app.getString(R.string.weixin_not_installed), toast());

        // registering directly: the screen skips itself to the shop owner's invite
        ConfigStore.putAll(Collections.singletonMap("registerDirectly", true));
        // Once registerDirectly is true, the screen starts the invite page with type 1 on create
        // and finishes itself.
        ActivityController<? extends Activity> direct = open(LoginChooseActivity.class, SHActivityType.CHOOSE);
        Intent invite = next();
        assertEquals(page(SHActivityType.INVITE), invite.getDataString());
        assertEquals(1, invite.getIntExtra("type", 0));
        assertTrue(direct.get().isFinishing());
    }

    /**
     * Opens the invite page with the type extra: 2 to join as a buyer, 1 to become a shop owner,
     * matching the choice screen's buttons.
     */
    static Activity invite(int type) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.INVITE);
        intent.putExtra("type", type);
        return setup(Robolectric.buildActivity(InviteActivity.class, intent)).get();
    }

    @Test
    public void inviteCodeAsBuyer() {
        // wx-new signs in a user with no shop, who is the kind of user the invite page serves.
        loginAs("wx-new");
        Activity a = invite(2);
        assertEquals("填写邀请码，立刻挑选海量特惠商品", ((TextView) a.findViewById(R.id.login_invite_tip)).getText().toString());
        click(a, R.id.invite_confirm_btn);
        assertEquals("邀请码不能为空", toast());
        type(a, R.id.invite_edit, "NOPE");
        click(a, R.id.invite_confirm_btn);
        waitFor(() -> "邀请码不存在".equals(toast()));

        type(a, R.id.invite_edit, "XM201");
        click(a, R.id.invite_confirm_btn);
        // A known code shows a confirm dialog with the shop's name and phone. Confirming makes the
        // user a buyer with 201 as both shop and parent shop.
        waitFor(() -> dialogText().contains("小满公益店"));
        assertTrue(dialogText().contains("13800000001"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.invite_confirm_confirm));
        assertEquals(page(SHActivityType.BUYER), next().getDataString());
        assertTrue(UserPrefs.isBuyer());
        assertEquals(201, UserPrefs.getShopId());
        assertEquals(201, UserPrefs.getParentShopId());
    }

    @Test
    public void inviteCodeOpensACharityShop() {
        loginAs("wx-new");
        Activity a = invite(1);
        assertEquals("填写邀请码，免费成为店主！", ((TextView) a.findViewById(R.id.login_invite_tip)).getText().toString());
        type(a, R.id.invite_edit, "XM201");
        click(a, R.id.invite_confirm_btn);
        waitFor(() -> dialogText().contains("小满公益店"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.invite_confirm_confirm));
        // Confirming as a future owner routes to REGISTER_UPDATE with a welcome toast, and the
        // user now has a shop and is not a buyer.
        assertEquals(page(SHActivityType.REGISTER_UPDATE), waitNext().getDataString());
        assertEquals("恭喜您已成为达人店公益版店主！", toast());
        assertTrue(UserPrefs.hasShop());
        assertFalse(UserPrefs.isBuyer());

        // the new shop's owner has no phone
        loginAs("wx-new");
        Activity again = invite(2);
        type(again, R.id.invite_edit, String.valueOf(UserPrefs.getShopId()));
        click(again, R.id.invite_confirm_btn);
        waitFor(() -> dialogText().contains("未绑定手机号"));
    }

    @Test
    public void weixinEntryActivitiesPostShareAndPayResults() {
        // Both event types go into one list in arrival order, so each waitFor counts the total so
        // far.
        List<Object> events = new ArrayList<>();
        EventBus.getInstance().subscribe(ShareResponseEvent.class, events::add, e -> { });
        EventBus.getInstance().subscribe(WxPayEvent.class, events::add, e -> { });
        WXApiStandIn.setInstalled(true);
        SendMessageToWX.Req share = new SendMessageToWX.Req();
        share.transaction = WeixinHelper.appendTimestamp("webpage");
        WeixinHelper.getApi(app).sendReq(share);
        // The share answer is delivered by running WXEntryActivity with the intent the send
        // produced, which posts a ShareResponseEvent.
        Robolectric.buildActivity(WXEntryActivity.class, next()).setup();
        waitFor(() -> events.size() == 1);
        assertTrue(((ShareResponseEvent) events.get(0)).success);
        assertEquals("分享成功", toast());

        Activity activity = open(LoginActivity.class, SHActivityType.LOGIN).get();
        WeixinHelper.pay(activity, JSON.parseObject("{\"appid\":\"wx1\",\"prepayid\":\"p1\"}"));
        // The PayReq built from the JSON is the second request sent, after the share.
        assertEquals("p1", ((PayReq) WXApiStandIn.sent().get(1)).prepayId);
        Intent payAnswer = next();
        assertEquals(WXPayEntryActivity.class.getName(), payAnswer.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer).setup();
        waitFor(() -> events.size() == 2);
        // Without setPaid the pay answer is a cancel, giving a failed event; after setPaid(true)
        // the next payment posts success.
        assertFalse(((WxPayEvent) events.get(1)).success);
        assertEquals("支付已取消", toast());
        WXApiStandIn.setPaid(true);
        WeixinHelper.pay(activity, JSON.parseObject("{\"prepayid\":\"p2\"}"));
        Robolectric.buildActivity(WXPayEntryActivity.class, next()).setup();
        waitFor(() -> events.size() == 3);
        assertTrue(((WxPayEvent) events.get(2)).success);
        assertEquals("支付成功", toast());
    }
}
