/*
 * Drives MainActivity against the test server. The tests cover the four built-in tabs, tabs read
 * from the homeBar config and their time windows, intent extras, the login and phone gates, the
 * bind dialog, the overlay page, and back handling. open records each controller in opened. After
 * each test, end() waits through settle() until the request queue is empty, then pauses, stops and
 * destroys every recorded screen and clears the list. started drains started intents into their
 * links, and shown reads which fragments are really placed in the pager, in page order.
 */
package com.tordero.shop.module.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.tordero.charityshop.R;
import com.tordero.charityshop.wxapi.WXEntryActivity;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.event.EventBus;
import com.tordero.network.base.HttpClient;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.category.fragment.CategoryFragment;
import com.tordero.shop.module.home.HomeFragment;
import com.tordero.shop.module.main.event.SwitchEvent;
import com.tordero.shop.module.user.UserFragment;
import com.tordero.shop.module.web.fragment.WebFragment;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.testing.ServerTest;
import com.tordero.webview.SHWebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends ServerTest {

    /** The pages started since the last call, as links. */
    public static List<String> started() {
        // Each next() call takes an intent off the queue, so calling started() twice in a row
        // returns an empty list the second time.
        List<String> links = new ArrayList<>();
        for (Intent i; (i = next()) != null; ) {
            links.add(i.getDataString());
        }
        return links;
    }

    @After
    public void end() {
        settle();
        // screens of this test stop listening to the bus and config
        for (ActivityController<?> c : opened) {
            // Lifecycle order; finishing screens are torn down too, so no screen keeps listening
            // into the next test.
            c.pause().stop().destroy();
        }
        // The list is static, so without clearing it a later end() would tear the same controllers
        // down again.
        opened.clear();
    }

    /** Whether every request sent so far has been answered on the main looper (the server logs a request before it answers). */
    public static boolean answered() {
        // Reads the queue's private set of requests by reflection; the field name must match the
        // queue class.
        Set<?> inFlight = ReflectionHelpers.getField(HttpClient.getInstance().createRequestQueue(), "mCurrentRequests");
        // Locked because the queue may change the set on another thread while the test thread
        // reads it.
        synchronized (inFlight) {
            return inFlight.isEmpty();
        }
    }

    /** Waits for every answer, so none reaches a later test (one server and one queue serve the class). */
    public static void settle() {
        // Polls answered() until the set is empty.
        waitFor(MainTest::answered);
    }

    /**
     * Static, so it outlives each test instance; end() is what empties it.
     */
    public static final List<ActivityController<?>> opened = new ArrayList<>();

    public static ActivityController<MainActivity> open(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        // Recorded before setup(), so end() tears the screen down even when setup fails part way.
        opened.add(controller);
        return controller.setup();
    }

    public static Intent mainIntent() {
        return IntentRouter.getPageIntent(SHActivityType.MAIN);
    }

    static MainPagerAdapter adapter(MainActivity main) {
        // The cast holds only while the main pager uses a MainPagerAdapter.
        return (MainPagerAdapter) ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter();
    }

    static int current(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem();
    }

    /** The fragments whose pages the pager holds, in page order. */
    static List<Fragment> shown(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments without a view, or whose view sits outside this pager, are left out.
            if (f.getView() != null && f.getView().getParent() == pager) {
                pages.add(f);
            }
        }
        // The pager lays pages side by side, so ordering by left edge gives page order.
        pages.sort((a, b) -> a.getView().getLeft() - b.getView().getLeft());
        return pages;
    }

    @Test
    public void ownerSeesTheFourBuiltInTabs() {
        loginAs("wx-owner");
        MainActivity main = open(mainIntent()).get();
        // on resume: update check and config refresh; the home tab loads its figures
        waitFor(() -> count("api/shop/home/commission") > 0 && count("app/checkVersion") == 1 && count("app/getCmsConfig") == 1 && answered());
        LinearLayout bar = main.findViewById(R.id.main_bar_container);
        assertEquals(4, bar.getChildCount());
        MainPagerAdapter adapter = adapter(main);
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof CategoryFragment);
        assertTrue(adapter.getItem(2) instanceof WebFragment);
        // The built-in link of tab 2.
        assertEquals("http://m.mall.example/shop/school", adapter.getItem(2).getArguments().getString("link"));
        assertTrue(adapter.getItem(3) instanceof UserFragment);
        // Only the user tab is given a title bar.
        assertTrue(adapter.getItem(3).getArguments().getBoolean("titleBar"));

        bar.getChildAt(1).performClick();
        assertEquals(1, current(main));
        // The bus delivers on the looper, so idle() runs the switch before the check; Tab.USER
        // maps to index 3.
        EventBus.getInstance().post(new SwitchEvent(Tab.USER));
        idle();
        assertEquals(3, current(main));
        assertFalse(main.isFinishing());
        // Tab changes start no page.
        assertNull(next());
    }

    @Test
    public void intentExtrasPickTabRefreshAndRedirect() {
        loginAs("wx-owner");
        Intent intent = mainIntent();
        intent.putExtra("t", 2);
        MainActivity main = open(intent).get();
        assertEquals(2, current(main));
        View loading = main.findViewById(R.id.home_loading_view);
        // Waits for the first load to finish before sending the new intent.
        waitFor(() -> loading.getVisibility() == View.GONE);

        // The link's query t=3 picks the tab; refresh makes a second commission request, so the
        // count goes from 1 to 2.
        Intent again = IntentRouter.getRouteIntent("shopapp://page.example/main?t=3");
        again.putExtra("refresh", true);
        again.putExtra("redirect", "http://m.mall.example/act");
        main.onNewIntent(again);
        assertEquals(3, current(main));
        waitFor(() -> count("api/shop/home/commission") == 2);
        Intent web = next();
        assertEquals("shopapp://page.example/webview", web.getDataString());
        assertEquals("http://m.mall.example/act", web.getStringExtra("link"));
        // The redirect opens as a new web page carrying the given link.
        assertTrue(web.getBooleanExtra("newPage", false));

        // the extras alone, with no link, pick the tab as well
        main.onNewIntent(new Intent().putExtra("t", 1));
        assertEquals(1, current(main));
    }

    @Test
    public void onlyALoggedInOwnerStaysAndAnOwnerWithoutPhoneIsAskedOnce() {
        // No login: the screen finishes, and the started links are all the login page.
        MainActivity main = open(mainIntent()).get();
        assertTrue(main.isFinishing());
        assertTrue(started().stream().allMatch("shopapp://page.example/login"::equals));

        loginAs("wx-owner");
        // Logged in but with an empty phone: the screen finishes and opens the phone page with
        // from = 1, while the login is kept.
        UserPrefs.setPhone("");
        main = open(mainIntent()).get();
        assertTrue(main.isFinishing());
        Intent phone = next();
        assertEquals("shopapp://page.example/phone", phone.getDataString());
        assertEquals(1, phone.getIntExtra("from", 0));
        assertTrue(UserPrefs.isLogin());

        // The phone is still empty, yet this open stays and starts nothing, so the phone page is
        // asked for only once.
        main = open(mainIntent()).get();
        assertFalse(main.isFinishing());
        assertEquals(new ArrayList<String>(), started());
    }

    @Test
    public void tabBarsComeFromConfigWithinTheirTimeWindows() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Times one hour apart: longAgo is now - 2 h, past is now - 1 h, future is now + 1 h.
        long now = System.currentTimeMillis(), hour = 3600_000L;
        String longAgo = f.format(new Date(now - 2 * hour)), past = f.format(new Date(now - hour)), future = f.format(new Date(now + hour));
        // Five entries. Home has no window and stays. Category ended an hour ago. User starts in
        // an hour. The sale page runs from past to future and stays. Nope names no class. That
        // leaves two tabs. The sale entry's params are a JSON string inside the JSON; its string
        // values "false", "3" and "x" are expected back as a boolean, an int and a string.
        server.setConfig("homeBar", "["
                + "{\"page\":\"com.tordero.shop.module.home.HomeFragment\",\"track\":\"tab_home\"},"
                + "{\"page\":\"com.tordero.shop.module.category.fragment.CategoryFragment\",\"startTime\":\"" + longAgo + "\",\"endTime\":\"" + past + "\"},"
                + "{\"page\":\"com.tordero.shop.module.user.UserFragment\",\"startTime\":\"" + future + "\"},"
                + "{\"page\":\"http://m.mall.example/sale\",\"startTime\":\"" + past + "\",\"endTime\":\"" + future + "\","
                + "\"params\":\"{\\\"pullToRefresh\\\":\\\"false\\\",\\\"n\\\":\\\"3\\\",\\\"s\\\":\\\"x\\\"}\"},"
                + "{\"page\":\"com.tordero.shop.module.Nope\"}]");
        loginAs("wx-owner");
        MainActivity main = open(mainIntent()).get();
        LinearLayout bar = main.findViewById(R.id.main_bar_container);
        // the config refresh on resume brings the bars from the server
        waitFor(() -> bar.getChildCount() == 2);
        MainPagerAdapter adapter = adapter(main);
        assertEquals(2, adapter.getCount());
        idle();
        // After idle() the pager holds exactly the adapter's fragments, in the same order.
        assertEquals(adapter.fragments, shown(main));
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        Fragment web = adapter.getItem(1);
        assertTrue(web instanceof WebFragment);
        assertEquals("http://m.mall.example/sale", web.getArguments().getString("link"));
        assertFalse(web.getArguments().getBoolean("pullToRefresh", true));
        assertEquals(3, web.getArguments().getInt("n"));
        assertEquals("x", web.getArguments().getString("s"));
        // A configured web tab is expected to have left_menu set to false.
        assertFalse(web.getArguments().getBoolean("left_menu", true));

        // config that does not parse falls back to the built-in four
        server.setConfig("homeBar", "not json");
        ConfigStore.fetchRemote(true);
        waitFor(() -> bar.getChildCount() == 4);
        assertEquals(4, adapter.getCount());
    }

    @Test
    public void weixinBindPromptUntilBound() {
        // the standard shop's owner, signed in some other way than by WeChat
        loginAs("wx-std");
        // Not bound, so the bind dialog should show on resume.
        UserPrefs.setBindWeixin(false);
        ActivityController<MainActivity> controller = open(mainIntent());
        MainActivity main = controller.get();
        idle();
        // The dialog is in the platform fragment manager, not the support one.
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("ChatDialog");
        assertNotNull(dialog);
        // skip only closes it: it comes back on the next resume
        tap(dialog.getView().findViewById(R.id.view_dialog_right));
        assertNull(main.getFragmentManager().findFragmentByTag("ChatDialog"));
        // A new resume brings the dialog back, since the binding is still false.
        controller.pause().resume();
        idle();
        dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("ChatDialog");
        assertNotNull(dialog);

        // Marks the app as installed and sets the code to return, so the left button starts
        // WXEntryActivity and the bind can complete.
        WXApiStandIn.setInstalled(true);
        WXApiStandIn.setAuthCode("wx-std-new");
        try {
            tap(dialog.getView().findViewById(R.id.view_dialog_left));
            Intent wx = next();
            assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
            // Building the entry activity with the started intent runs the bind against the
            // server.
            Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
            waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
            // After a bind, the flag in disk cache is set and the next resume shows no dialog.
            assertTrue(DiskCache.getBoolean("APP", "WEIXIN_BIND_NOTE", false));
            controller.pause().resume();
            idle();
            assertNull(main.getFragmentManager().findFragmentByTag("ChatDialog"));
        } finally {
            // In finally, so the installed flag and code don't reach later tests.
            WXApiStandIn.reset();
        }
    }

    @Test
    public void aCancelledWeixinBindClosesTheLoadingDialog() {
        loginAs("wx-std");
        UserPrefs.setBindWeixin(false);
        MainActivity main = open(mainIntent()).get();
        idle();
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("ChatDialog");
        // no code comes back from WeChat: the "binding" dialog goes away
        WXApiStandIn.setInstalled(true);
        // the WeChat api keeps the application it was made with; each test has a new one
        ReflectionHelpers.setStaticField(WeixinHelper.class, "api", null);
        try {
            tap(dialog.getView().findViewById(R.id.view_dialog_left));
            // The dialog shown by the tap, waiting for the bind.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // No code was set, so the entry activity returns none, and idle() lets the dialog
            // close.
            Robolectric.buildActivity(WXEntryActivity.class, next()).setup();
            idle();
            assertFalse(loading.isShowing());
        } finally {
            WXApiStandIn.reset();
            // Cleared again so the next test builds the api with its own application.
            ReflectionHelpers.setStaticField(WeixinHelper.class, "api", null);
        }
    }

    @Test
    public void introduceOverlayAndBackOrder() {
        // Points the overlay at the test server's introduce page.
        server.setConfig("introduceUrl", server.baseUrl() + "introduce?interval=0");
        loginAs("wx-owner");
        MainActivity main = open(mainIntent()).get();
        // the config answer brings the overlay's link
        waitFor(() -> count("app/getCmsConfig") == 1 && !ConfigStore.getString("introduceUrl").isEmpty());
        View overlay = main.findViewById(R.id.main_webview_container);
        // ten seconds after start the overlay page is loaded; it shows once the page has loaded
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        SHWebView page = find(overlay, SHWebView.class);
        assertNotNull(page);
        assertEquals(View.GONE, overlay.getVisibility());
        // the page loads (the engine calls its client)
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // back: overlay, then web history, then tab 0, then press twice to leave
        main.onBackPressed();
        // The first back only hides the overlay.
        assertEquals(View.GONE, overlay.getVisibility());
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(2);
        // The web view of the tab 2 page, so its history can be set through its shadow.
        SHWebView school = find(adapter(main).getItem(2).getView(), SHWebView.class);
        ShadowWebView shadowSchool = shadowOf(school);
        shadowSchool.setCanGoBack(true);
        main.onBackPressed();
        // With history, back steps the page back once and stays on tab 2.
        assertEquals(1, shadowSchool.getGoBackInvocations());
        assertEquals(2, current(main));
        shadowSchool.setCanGoBack(false);
        main.onBackPressed();
        // With no history left, back returns to tab 0.
        assertEquals(0, current(main));
        main.onBackPressed();
        idle();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // The first back on tab 0 shows the toast and leaves the process running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.onBackPressed();
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        // The second back starts the home screen and kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
