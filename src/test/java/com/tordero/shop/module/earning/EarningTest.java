/*
 * Robolectric tests for the earnings screen, driven against the shared test server. Each test
 * signs in, sets a canned reply for the commission-home endpoint, opens EarningActivity through
 * its route intent, and waits until view text reaches the expected value. The helpers read labels,
 * send taps and pulls as synthetic touch events, and read a private EarnItem flag by reflection.
 * The disk cache and config store are shared state: the first test seeds the earning cache before
 * the page opens and later reads back what the page wrote. A test that swaps in an odd reply sets
 * it again with a null type and body before it relies on the normal figures.
 */
package com.tordero.shop.module.earning;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tordero.charityshop.R;
import com.tordero.core.cache.DiskCache;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.view.EarnItem;
import com.tordero.shop.module.main.MainTest;
import com.tordero.testing.ServerTest;
import com.tordero.view.SHPullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EarningTest extends ServerTest {

    /**
     * Builds the activity from the intent the router makes for the earning route. setup() runs it
     * through create, start and resume, so views and the first request exist before any assertion.
     */
    static ActivityController<EarningActivity> open() {
        return Robolectric.buildActivity(EarningActivity.class, IntentRouter.getRouteIntent("shopapp://page.example/earning")).setup();
    }

    static String text(EarningActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Clears the recorded activity starts first, so next() can only return what this tap opened.
     * The tap is a down at (1,1) and an up 50 ms later, so it goes through the view's touch
     * handling rather than performClick.
     */
    static String tapOpens(View view) {
        shadowOf(app()).clearNextStartedActivities();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        return next().getStringExtra("link");
    }

    /**
     * Returns EarnItem's private disableWithClick field as the tests' notion of clickable. Because
     * it is read by name through reflection, renaming the field breaks these tests at runtime, not
     * at compile time.
     */
    static boolean clickable(EarnItem item) throws Exception {
        Field f = EarnItem.class.getDeclaredField("disableWithClick");
        f.setAccessible(true);
        return f.getBoolean(item);
    }

    /**
     * Triggers the header refresh directly, bypassing the touch path that pullByHand exercises.
     */
    static void pullToRefresh(EarningActivity page) {
        ((SHPullToRefreshView) page.findViewById(R.id.earn_pull_to_refresh_view)).triggerHeaderRefresh();
    }

    /** A pull down by finger: the view takes it only while no refresh is running. */
    static void pullByHand(EarningActivity page) {
        View pull = page.findViewById(R.id.earn_pull_to_refresh_view);
        long t = SystemClock.uptimeMillis();
        // Drags from y=10 to y=800 in two moves over 150 ms before release. idle() afterwards lets
        // the refresh's queued main-thread work run before the caller checks anything.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 800, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 800, 0));
        idle();
    }

    @Test
    public void earningsShowCacheThenServerWithRowsAndRule() throws Exception {
        loginAs("wx-owner");
        // Waits until the remote config holds a non-empty commissionStatement, so the statement
        // the rule dialog is checked against later is already loaded when the page opens.
        ConfigStore.fetchRemote(true);
        waitFor(() -> !ConfigStore.getString("commissionStatement").isEmpty());
        // Seeds a cached result with totalCommission 12.5, which the page must show as 12.50 (two
        // decimals) before any server answer arrives.
        DiskCache.putString("home", "earning_cache", "{\"shopCommissionDetail\":{\"totalCommission\":12.5},\"countChildrenShops\":1}");
        // the cached result shows first and stays when the server fails
        server.setReply("api/shop/commission/home", 200, "application/json", "{\"isSuccess\":false,\"msg\":\"稍后再试\",\"data\":null}");
        EarningActivity page = open().get();
        // Seeing the failure toast proves the refused reply was handled, so the next line checks
        // that the cached total survived it.
        waitFor(() -> "稍后再试".equals(toast()));
        assertEquals("12.50", text(page, R.id.earn_total_income));
        server.setReply("api/shop/commission/home", 200, null, null);
        pullToRefresh(page);
        // After the normal reply is restored and the pull refetches, the figures 365.20, 200.00
        // and the 30.00 pending tip come from that reply. Afterwards the cache holds 365.2, so the
        // fresh result was written back.
        waitFor(() -> "365.20".equals(text(page, R.id.earn_total_income)));
        assertEquals("200.00", text(page, R.id.earn_withdraw_money));
        assertEquals("点击提现", text(page, R.id.earn_withdraw_go_name));
        assertEquals("其中30.00元收益待结算", text(page, R.id.earn_withdraw_tip));
        assertTrue(DiskCache.getString("home", "earning_cache", "").contains("365.2"));

        // the rule dialog, since the statement is new to this device
        waitFor(() -> page.getFragmentManager().findFragmentByTag("EarnRuleDialog") != null);
        // The page records the statement it showed under earning_rule. This is what lets the
        // second open at the end find the rule unchanged and skip the dialog.
        assertEquals("佣金在订单完成 7 天后可提现。", DiskCache.getString("home", "earning_rule", ""));

        // Only the end of each link is checked, so the base URL in front of these paths can vary
        // without breaking the test.
        assertTrue(tapOpens(page.findViewById(R.id.earn_withdraw_go_container)).endsWith("shop/commission/withdraw/home"));
        assertTrue(tapOpens(page.findViewById(R.id.earn_detail_container)).endsWith("shop/commission/commissionDetail"));
        assertTrue(tapOpens(page.findViewById(R.id.earn_item_new)).endsWith("shop/commission/recruit"));
        assertTrue(tapOpens(page.findViewById(R.id.earn_item_family)).endsWith("shop/family"));

        // a later visit does not show the unchanged rule again
        EarningActivity again = open().get();
        // Runs pending main-thread work so any dialog the second page would post is committed
        // before the null check.
        idle();
        assertNull(again.getFragmentManager().findFragmentByTag("EarnRuleDialog"));
    }

    @Test
    public void amountsBelowATenthOfACentCountAsZero() throws Exception {
        loginAs("wx-owner");
        // Each 0.0009 amount is below a tenth of a cent, so the page treats it as zero.
        // orderCommission 0.01 is not, which is why only the sale item ends up clickable below.
        server.setReply("api/shop/commission/home", 200, "application/json", "{\"isSuccess\":true,\"msg\":\"\",\"data\":"
                + "{\"shopCommissionDetail\":{\"totalCommission\":0.0009,\"currentWithdraw\":0.0009,\"recruitCommission\":0.0009,"
                + "\"orderCommission\":0.01},\"countChildrenShops\":0,\"hasWithdraw\":true}}");
        EarningActivity page = open().get();
        // nothing to withdraw but a history: "查看记录", yet a zero total leaves it disabled
        waitFor(() -> "查看记录".equals(text(page, R.id.earn_withdraw_go_name)));
        assertEquals("0.00", text(page, R.id.earn_total_income));
        assertFalse(page.findViewById(R.id.earn_withdraw_go_container).isEnabled());
        // With a total that counts as zero, the detail entry and the pending tip are both hidden.
        assertEquals(View.GONE, page.findViewById(R.id.earn_detail_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.earn_withdraw_tip).getVisibility());
        // recruitCommission 0.0009 leaves the new-shop item inert, and countChildrenShops 0 does
        // the same for the family item.
        assertFalse(clickable(page.findViewById(R.id.earn_item_new)));
        assertTrue(clickable(page.findViewById(R.id.earn_item_sale)));
        assertFalse(clickable(page.findViewById(R.id.earn_item_family)));

        // Second reply: total 0.01 brings the detail entry back, and freezeCommission 0.0009 still
        // hides the tip. currentWithdraw 0 with hasWithdraw false hides the button label entirely,
        // and two child shops make the family item clickable.
        server.setReply("api/shop/commission/home", 200, "application/json", "{\"isSuccess\":true,\"msg\":\"\",\"data\":"
                + "{\"shopCommissionDetail\":{\"totalCommission\":0.01,\"freezeCommission\":0.0009,\"currentWithdraw\":0},"
                + "\"countChildrenShops\":2,\"hasWithdraw\":false}}");
        pullToRefresh(page);
        waitFor(() -> "0.01".equals(text(page, R.id.earn_total_income)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.earn_detail_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.earn_withdraw_tip).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.earn_withdraw_go_name).getVisibility());
        // The withdraw container stays disabled here even though the total is 0.01, because
        // currentWithdraw is 0.
        assertFalse(page.findViewById(R.id.earn_withdraw_go_container).isEnabled());
        assertTrue(clickable(page.findViewById(R.id.earn_item_family)));
        // Puts the normal reply back so later tests in this class see the usual figures.
        server.setReply("api/shop/commission/home", 200, null, null);
    }

    @Test
    public void aFailedPullLetsTheNextPullAskAgain() {
        loginAs("wx-owner");
        EarningActivity page = open().get();
        waitFor(() -> "365.20".equals(text(page, R.id.earn_total_income)));
        // a pull the server refuses ends, so a later pull by hand asks again
        server.setReply("api/shop/commission/home", 200, "application/json", "{\"isSuccess\":false,\"msg\":\"稍后再试\",\"data\":null}");
        pullToRefresh(page);
        waitFor(() -> "稍后再试".equals(toast()));
        server.setReply("api/shop/commission/home", 200, null, null);
        pullByHand(page);
        waitFor(MainTest::answered);
        // Three requests: the load on open, the refused pull, and the hand pull. A count of 2
        // would mean the view still counted the failed refresh as running and ignored the drag.
        assertEquals(3, count("api/shop/commission/home"));
    }
}
