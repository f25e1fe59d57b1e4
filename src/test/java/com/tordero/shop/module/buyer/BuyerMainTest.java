/*
 * Drives BuyerMainActivity against the test server of ServerTest. The tests cover a buyer's five
 * default tabs and their pages, back handling, the gate that lets only a buyer stay, and tabs read
 * from the buyerHomeBar config. loginBuyer sets the session values the activity checks before it
 * stays. open builds and starts the activity in one call. Each test that changes the server config
 * resets it in finally, so the next test sees the default tabs even when an assertion fails.
 */
package com.tordero.shop.module.buyer;

import android.content.Intent;
import android.os.Process;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.tordero.charityshop.R;
import com.tordero.core.event.EventBus;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.buyer.main.BuyerMainActivity;
import com.tordero.shop.module.category.fragment.CategoryFragment;
import com.tordero.shop.module.main.event.RefreshEvent;
import com.tordero.shop.module.shop.fragment.ShopFragment;
import com.tordero.shop.module.special.SpecialFragment;
import com.tordero.shop.module.user.UserFragment;
import com.tordero.shop.module.web.fragment.WebFragment;
import com.tordero.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BuyerMainTest extends ServerTest {

    static BuyerMainActivity open(Intent intent) {
        // Robolectric's setup() takes the activity through create, start, post-create, resume and
        // visible before it is returned.
        return Robolectric.buildActivity(BuyerMainActivity.class, intent).setup().get();
    }

    static void loginBuyer() {
        // The shop 201 set here is the one the activity later requests; the buyer flag is what
        // onlyABuyerStays shows to be required.
        loginAs("wx-buyer");
        UserPrefs.setShopId(201);
        UserPrefs.setParentShopId(200);
        UserPrefs.setBuyer(true);
    }

    @Test
    public void buyerMovesBetweenTheFiveTabs() {
        loginBuyer();
        List<RefreshEvent> refreshes = new ArrayList<>();
        // Subscribed before the activity is built, so a RefreshEvent posted during setup is not
        // missed; errors are ignored.
        Subscription subscription = EventBus.getInstance().subscribe(RefreshEvent.class, refreshes::add, e -> { });
        Intent intent = IntentRouter.getPageIntent(SHActivityType.BUYER);
        intent.putExtra("refresh", true);
        ActivityController<BuyerMainActivity> controller = Robolectric.buildActivity(BuyerMainActivity.class, intent).setup();
        BuyerMainActivity activity = controller.get();
        // The "refresh" extra should give exactly one RefreshEvent and a request for shop 201, the
        // id set by loginBuyer.
        waitFor(() -> refreshes.size() == 1 && server.requests().contains("GET /api/shop?shopId=201"));
        // Unsubscribed so this listener and its list stop receiving events once the check is done.
        subscription.unsubscribe();

        LinearLayout bar = activity.findViewById(R.id.buyer_main_bar_container);
        ViewPager pager = activity.findViewById(R.id.buyer_main_viewpager);
        assertEquals(5, bar.getChildCount());
        // The default page order when no buyerHomeBar config is set; index i of the bar matches
        // index i of the pager.
        Class<?>[] pages = {ShopFragment.class, CategoryFragment.class, SpecialFragment.class, WebFragment.class, UserFragment.class};
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], adapter.getItem(i).getClass());
        }
        assertTrue(adapter.getItem(2).getArguments().getBoolean("showHeader"));
        assertEquals(UrlBuilder.getShopCartUrl(), adapter.getItem(3).getArguments().getString("link"));

        // the cart web page has no history: back returns to the first tab
        bar.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        // Back on tab 3 goes straight to tab 0, with no web page to step back through.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        // a tab index alone, with no link, picks the tab as well
        controller.newIntent(new Intent().putExtra("t", 4));
        assertEquals(4, pager.getCurrentItem());
        // Back to tab 0, so the next back presses reach the exit path.
        bar.getChildAt(0).performClick();

        // on the first tab back asks once more, then leaves the app
        activity.onBackPressed();
        // The first back on tab 0 only shows a toast; the activity is not finishing.
        waitFor(() -> "再按一次退出".equals(toast()));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The second back starts the home screen, and the process is recorded as killed by
        // ShadowProcess.
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void onlyABuyerStays() {
        // signed out: to the login page
        BuyerMainActivity activity = open(IntentRouter.getPageIntent(SHActivityType.BUYER));
        assertTrue(activity.isFinishing());
        assertEquals("shopapp://page.example/login", next().getDataString());

        // signed in without the buyer flag: signed out, to the login page
        loginAs("wx-owner");
        while (next() != null) ;
        activity = open(IntentRouter.getPageIntent(SHActivityType.BUYER));
        assertTrue(activity.isFinishing());
        // Without the buyer flag, the login is cleared, not only left behind.
        assertFalse(UserPrefs.isLogin());
        assertEquals("shopapp://page.example/login", next().getDataString());
    }

    @Test
    public void tabsFollowAConfigUpdate() {
        loginBuyer();
        BuyerMainActivity activity = open(IntentRouter.getPageIntent(SHActivityType.BUYER));
        LinearLayout bar = activity.findViewById(R.id.buyer_main_bar_container);
        // new tabs from the server replace the pages shown, not only the bar
        server.setConfig("buyerHomeBar", "[{\"page\":\"com.tordero.shop.module.user.UserFragment\",\"params\":\"\",\"track\":\"c\"}]");
        try {
            // Pulls the changed config while the activity is already open; the bar count reaching
            // 1 shows the update arrived.
            ConfigStore.fetchRemote(true);
            waitFor(() -> bar.getChildCount() == 1);
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.buyer_main_viewpager)).getAdapter();
            // isAdded shows the new fragment is attached to the pager, not just created by the
            // adapter.
            assertTrue(adapter.getItem(0) instanceof UserFragment && adapter.getItem(0).isAdded());
        } finally {
            server.setConfig("buyerHomeBar", null);
        }
    }

    @Test
    public void tabsComeFromTheConfig() {
        loginBuyer();
        // a page that can't be built is left out
        server.setConfig("buyerHomeBar", "[{\"page\":\"com.tordero.shop.module.category.fragment.CategoryFragment\",\"params\":\"\",\"track\":\"a\"},"
                + "{\"page\":\"com.tordero.shop.module.Missing\",\"params\":\"\",\"track\":\"b\"},"
                + "{\"page\":\"com.tordero.shop.module.user.UserFragment\",\"params\":\"\",\"track\":\"c\"}]");
        // The config above has three entries; the middle one names a class the app does not have.
        try {
            ConfigStore.fetchRemote(true);
            // Waits until the config is stored before opening, so the activity reads it when it is
            // created.
            waitFor(() -> !ConfigStore.getString("buyerHomeBar").isEmpty());
            BuyerMainActivity activity = open(IntentRouter.getPageIntent(SHActivityType.BUYER));
            // Three entries minus the one that can't be built leaves two, both in the bar and in
            // the adapter.
            assertEquals(2, ((LinearLayout) activity.findViewById(R.id.buyer_main_bar_container)).getChildCount());
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.buyer_main_viewpager)).getAdapter();
            assertEquals(2, adapter.getCount());
            assertTrue(adapter.getItem(0) instanceof CategoryFragment && adapter.getItem(0).isAdded());
            assertTrue(adapter.getItem(1) instanceof UserFragment);
        } finally {
            server.setConfig("buyerHomeBar", null);
        }
    }
}
