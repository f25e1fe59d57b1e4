/*
 * Robolectric tests for the home tab of MainActivity, built on MainTest's helpers for opening the
 * main screen and waiting for server traffic. Each test seeds the disk cache, sets user prefs or
 * replaces a server reply, then checks one of the following: header figures, where the header
 * menus lead, the chat dialog, pull-to-refresh, or the day pager. Per-endpoint request counts on
 * the shared test server show how many fetches each action caused.
 */
package com.tordero.shop.module.home;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.tordero.charityshop.R;
import com.tordero.core.cache.DiskCache;
import com.tordero.network.base.HttpClient;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.module.main.MainActivity;
import com.tordero.shop.module.main.MainTest;
import com.tordero.testing.ServerTest;
import com.tordero.view.SHPullToRefreshView;

import org.junit.After;
import org.junit.Test;

import java.util.stream.IntStream;

import static com.tordero.shop.module.main.MainTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends ServerTest {

    /**
     * Held only so MainTest's end() runs after every test in this class.
     */
    final MainTest host = new MainTest();

    @After
    public void end() {
        host.end();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the header menu with this title. */
    static void menu(MainActivity main, String title) {
        // Finds the view showing the title inside the header and taps its parent instead of the
        // text view itself.
        tap((View) find(main.findViewById(R.id.home_header), title).getParent());
    }

    static DialogFragment dialog(MainActivity main) {
        // idle() runs first so a dialog shown by the last tap is committed before the tag lookup.
        // The lookup yields null when no ChatDialog is showing.
        idle();
        return (DialogFragment) main.getFragmentManager().findFragmentByTag("ChatDialog");
    }

    @Test
    public void cachedCopyFirstThenTheShopsFigures() {
        loginAs("wx-owner");
        // The cached totalCommission 1.5 must show as 1.50 while the queue is held, before any
        // server answer can replace it.
        DiskCache.putString("home", "cache", "{\"totalCommission\":1.5,\"shop\":{\"id\":201,\"name\":\"旧店名\"}}");
        // the app's requests wait in its queue until the cached copy has been seen (a slow
        // server alone leaves this to how fast the screen is built)
        RequestQueue queue = HttpClient.getInstance().createRequestQueue();
        MainTest.settle();
        queue.stop();
        MainActivity main;
        try {
            main = open(MainTest.mainIntent()).get();
            assertEquals("1.50", text(main, R.id.home_header_earnings));
        } finally {
            // Restarting the queue in finally releases the held requests even when the
            // cached-value assertion fails.
            queue.start();
        }
        // Once the queue runs, the server's figures replace the cached ones. Exactly one
        // commission request is made, even though the cached copy showed first.
        waitFor(() -> "365.20".equals(text(main, R.id.home_header_earnings)));
        assertEquals("小满公益店", ((ActivityTitleBar) main.findViewById(R.id.home_title_bar)).getTitleTextView().getText().toString());
        assertEquals("365.20", text(main, R.id.home_header_earnings));
        assertEquals("已为山区儿童午餐计划累计捐赠36.50元", text(main, R.id.home_header_charity_total));
        assertEquals("158.00", text(main, R.id.home_header_today_sales));
        assertEquals("20.70", text(main, R.id.home_header_today_family));
        assertTrue(DiskCache.getString("home", "cache", "").contains("小满公益店"));
        assertEquals(1, count("api/shop/home/commission"));
    }

    @Test
    public void anOwnerWhoseShopIsGoneIsSentToLogin() {
        // the phone kept from an earlier sign-in says "shop", the server knows none
        loginAs("wx-new");
        UserPrefs.setHasShop(true);
        UserPrefs.setPhone("13800000003");
        MainActivity main = open(MainTest.mainIntent()).get();
        // The page finishes itself, shows the toast, clears the login flag and starts the login
        // route.
        waitFor(main::isFinishing);
        assertEquals("用户未开店,请重新登录", toast());
        assertFalse(UserPrefs.isLogin());
        assertTrue(MainTest.started().contains("shopapp://page.example/login"));
    }

    @Test
    public void headerMenusOpenTheirPages() {
        MainActivity main = home();
        String web = UrlConfig.getWebBaseUrl();
        MainTest.started();

        menu(main, "订单管理");
        Intent order = next();
        assertEquals("shopapp://page.example/webview", order.getDataString());
        // The order link joins the web base with a path that has no leading slash, while the
        // earnings-detail link below uses one. The test expects exactly these joins.
        assertEquals(web + "user/tradePage", order.getStringExtra("link"));
        menu(main, "我的店铺");
        assertEquals("shopapp://page.example/shop", next().getDataString());
        tap(main.findViewById(R.id.home_header_container));
        assertEquals(web + "/commonwealShop/incomDetail", next().getStringExtra("link"));

        // family and invite: a paid owner is sent to the standard app (not installed here)
        menu(main, "家族成员");
        DialogFragment dialog = dialog(main);
        assertTrue(find(dialog.getView(), "您已经是达人店标准版店主，请到达人店标准版app 内进行提现操作哦！") != null);
        // The right button starts a view of the standard app's store page, and the dialog is gone
        // afterwards.
        tap(dialog.getView().findViewById(R.id.view_dialog_right));
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.tordero.shop", next().getDataString());
        assertTrue(dialog(main) == null);

        // With paid cleared, the invite menu shows the unpaid message instead. Its right button
        // opens the introduction link with the newPage flag set.
        UserPrefs.setPaid(false);
        menu(main, "邀请好友");
        dialog = dialog(main);
        assertTrue(find(dialog.getView(), "Sorry, 您没有付费开店，暂时无法查看该内容。") != null);
        tap(dialog.getView().findViewById(R.id.view_dialog_right));
        Intent intro = next();
        assertEquals(web + "/introduce", intro.getStringExtra("link"));
        assertTrue(intro.getBooleanExtra("newPage", false));
    }

    @Test
    public void pullToRefreshBackToTopAndTheDayPager() {
        MainActivity main = home();
        ViewPager days = main.findViewById(R.id.home_view_pager);
        // the four day lists ask at once: each request reaches the server in its own time
        waitFor(() -> days.getAdapter() != null && IntStream.rangeClosed(-1, 2).allMatch(day -> count("get_activity_skus?day=" + day) > 0));
        // Four pages for days -1, 0, 1 and 2, and the current item 1 is day 0. That is why the
        // pull below refetches day=0 but leaves day=1 at one request.
        assertEquals(4, days.getAdapter().getCount());
        assertEquals(1, days.getCurrentItem());
        for (int day = -1; day <= 2; day++) {
            assertEquals(1, count("get_activity_skus?day=" + day));
        }

        // the pull reloads the figures and the day list shown
        ((SHPullToRefreshView) main.findViewById(R.id.pullToRefreshView)).triggerHeaderRefresh();
        waitFor(() -> count("api/shop/home/commission") == 2 && count("get_activity_skus?day=0") == 2);
        View loading = main.findViewById(R.id.home_loading_view);
        // Waits for the loading view to hide and the traffic to settle, so no late answer changes
        // the counts checked next.
        waitFor(() -> loading.getVisibility() == View.GONE && MainTest.answered());
        assertEquals(1, count("get_activity_skus?day=1"));

        // past the day header: back-to-top and the pinned header show
        ScrollView scroll = main.findViewById(R.id.home_scroll_view);
        View top = main.findViewById(R.id.home_back_to_top), pinned = main.findViewById(R.id.home_special_float_header);
        // Scrolling 10 pixels past the top of the day header must show both back-to-top and the
        // pinned copy of the header. Asserting scrollY > header confirms the scroll view had room
        // to get there.
        int header = main.findViewById(R.id.home_special_header).getTop();
        scroll.scrollTo(0, header + 10);
        assertTrue(scroll.getScrollY() > header);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(View.VISIBLE, pinned.getVisibility());
        idle();
        tap(top);
        // The back-to-top tap scrolls to 0 and hides both views again.
        assertEquals(0, scroll.getScrollY());
        assertEquals(View.GONE, top.getVisibility());
        assertEquals(View.GONE, pinned.getVisibility());
    }

    @Test
    public void aFailedPullDoesNotStopTheNextPull() {
        MainActivity main = home();
        SHPullToRefreshView pull = main.findViewById(R.id.pullToRefreshView);
        // a pull the server refuses still lets the next pull ask again
        server.setReply("api/shop/home/commission", 200, "application/json", "{\"isSuccess\":false,\"msg\":\"稍后再试\",\"data\":null}");
        try {
            pull.triggerHeaderRefresh();
            waitFor(() -> "稍后再试".equals(toast()));
        } finally {
            // Resets the reply in finally so the refusal never outlives this block, even if the
            // wait throws.
            server.setReply("api/shop/home/commission", 0, null, null);
        }
        pull.triggerHeaderRefresh();
        MainTest.settle();
        // Three commission requests: the one made on open, the refused pull, and the pull that
        // follows it.
        assertEquals(3, count("api/shop/home/commission"));
    }
}
