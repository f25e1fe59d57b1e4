/*
 * Robolectric tests of the special-sale day lists, as shown on MainActivity's home tab and on
 * BuyerMainActivity's special tab. rows finds the list of the HomeSpecialFragment whose specialDay
 * argument matches, from -1 (yesterday) to 2. text reads a row field whether it is an SHTagView or
 * a TextView. sent counts requests since the test began whose query holds each given parameter
 * exactly. pull refreshes the home tab and waits for the reloaded rows. The header test moves the
 * default time zone and restores it in finally, so the rest of the suite sees the zone unchanged.
 */
package com.tordero.shop.module.special;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tordero.charityshop.R;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.module.buyer.main.BuyerMainActivity;
import com.tordero.shop.module.main.MainActivity;
import com.tordero.shop.module.main.MainTest;
import com.tordero.shop.module.special.item.HomeSpecialFragment;
import com.tordero.testing.ServerTest;
import com.tordero.view.SHPullToRefreshView;
import com.tordero.view.SHTagView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpecialTest extends ServerTest {

    /**
     * A MainTest whose end() runs after each test.
     */
    final MainTest host = new MainTest();

    @After
    public void end() {
        host.end();
    }

    /** The rows of the list of this day (-1..2). */
    static ViewGroup rows(FragmentActivity activity, int day) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a created view are skipped, so rows returns null until the day's
            // page has laid out; the buyer test waits on that.
            if (f instanceof HomeSpecialFragment && f.getArguments().getInt("specialDay") == day && f.getView() != null) {
                return f.getView().findViewById(R.id.home_special_list_view);
            }
        }
        return null;
    }

    /** Requests to this path with all these parameters, since the test began. */
    static long sent(String path, String... params) {
        // The pattern needs each parameter to follow ? or & and to end at & or at the end of the
        // request. So skuId=109 matches "select?skuId=109&type=3" but not "skuId=1090".
        return since().stream().filter(r -> r.contains(path)
                && Arrays.stream(params).allMatch(p -> r.matches(".*[?&]" + p + "(&.*|$)"))).count();
    }

    static String text(View row, int id) {
        View v = row.findViewById(id);
        // Any view other than an SHTagView is cast to TextView, so the id passed must name one of
        // the two.
        return v instanceof SHTagView ? ((SHTagView) v).getText() : ((TextView) v).getText().toString();
    }

    static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /** Pulls the home tab, which reloads the day list shown, until its second row shows this count. */
    static View pull(MainActivity main, int day, String count) {
        ((SHPullToRefreshView) main.findViewById(R.id.pullToRefreshView)).triggerHeaderRefresh();
        View loading = main.findViewById(R.id.home_loading_view);
        // Waits for both the loading view to hide and the second row's added count to read the
        // expected text. The row is then looked up again, so callers check the row as bound after
        // the reload, not the old view.
        waitFor(() -> loading.getVisibility() == View.GONE
                && count.equals(text(rows(main, day).getChildAt(1), R.id.home_list_item_added_count)));
        return rows(main, day).getChildAt(1);
    }

    @Test
    public void rowsShowTheirSkusAndTheShelfToggleSelects() {
        MainActivity main = home();
        // In the day-2 list, row 0 is a sold-out sku and row 1 is a sku with no purchase limit.
        View soldOut = rows(main, 2).getChildAt(0), towel = rows(main, 2).getChildAt(1);
        assertEquals("[山间]山间 红枣片 200g", text(soldOut, R.id.home_list_item_title));
        assertEquals("10:00限时特卖", text(soldOut, R.id.home_list_item_status));
        assertEquals("¥19.90", text(soldOut, R.id.home_list_item_price));
        assertEquals("¥29.90", text(soldOut, R.id.home_list_item_original_price));
        assertEquals(View.VISIBLE, visibility(soldOut, R.id.home_item_loot_out));
        assertEquals(View.GONE, visibility(towel, R.id.home_item_loot_out));
        assertEquals(View.GONE, visibility(towel, R.id.home_list_limit_count_tip));
        assertEquals("1人已上架", text(towel, R.id.home_list_item_added_count));
        assertEquals("¥7.80", text(towel, R.id.home_list_item_commission));
        assertEquals("上架", text(towel, R.id.home_list_item_added_tip));
        assertFalse(((ToggleButton) towel.findViewById(R.id.home_list_item_switch)).isChecked());
        // Yesterday's first row has a purchase limit of 2, shown by the limit tip.
        View limited = rows(main, -1).getChildAt(0);
        assertEquals(View.VISIBLE, visibility(limited, R.id.home_list_limit_count_tip));
        assertEquals("2", text(limited, R.id.home_list_limit_count));
        // today's skus are on the owner's shelf already
        assertEquals("已上架", text(rows(main, 0).getChildAt(0), R.id.home_list_item_added_tip));

        // 上架 puts the sku on the shelf: the server counts it, the reloaded list shows it
        ((ViewPager) main.findViewById(R.id.home_view_pager)).setCurrentItem(3, false);
        // The tip changes as soon as the row is tapped, before any answer. The select request then
        // carries skuId 109 and type 3.
        towel.findViewById(R.id.home_list_select_container).performClick();
        assertEquals("已上架", text(towel, R.id.home_list_item_added_tip));
        waitFor(() -> sent("shopProduct/select?", "skuId=109", "type=3") == 1 && MainTest.answered());
        towel = pull(main, 2, "2人已上架");
        assertEquals("已上架", text(towel, R.id.home_list_item_added_tip));
        assertTrue(((ToggleButton) towel.findViewById(R.id.home_list_item_switch)).isChecked());

        // Switching off sends unselect with the shop id 201.
        towel.findViewById(R.id.home_list_item_switch).performClick();
        assertEquals("上架", text(towel, R.id.home_list_item_added_tip));
        waitFor(() -> sent("shopProduct/unselect?", "skuId=109", "shopId=201") == 1 && MainTest.answered());
        towel = pull(main, 2, "1人已上架");
        assertEquals("上架", text(towel, R.id.home_list_item_added_tip));
        assertFalse(((ToggleButton) towel.findViewById(R.id.home_list_item_switch)).isChecked());

        // a failed request puts the switch back
        server.setReply("api/shop/shopProduct/select", 500, "text/plain", "down");
        try {
            View row = towel;
            row.findViewById(R.id.home_list_select_container).performClick();
            assertEquals("已上架", text(row, R.id.home_list_item_added_tip));
            waitFor(() -> "上架".equals(text(row, R.id.home_list_item_added_tip)));
            assertFalse(((ToggleButton) row.findViewById(R.id.home_list_item_switch)).isChecked());
        } finally {
            server.setReply("api/shop/shopProduct/select", 0, null, null);
        }
    }

    @Test
    public void shareAndDetailCarryTheSku() {
        MainActivity main = home();
        View towel = rows(main, 2).getChildAt(1);
        MainTest.started();
        towel.findViewById(R.id.home_list_item_share).performClick();
        Intent share = next();
        assertEquals("shopapp://page.example/share", share.getDataString());
        assertEquals(109, share.getIntExtra("skuId", 0));
        assertEquals("禾木 竹纤维毛巾 3条装", share.getStringExtra("title"));
        // The share image is the server base URL followed by the sku's 600x600 image path.
        assertEquals(server.baseUrl() + "img/p109a_600x600.png", share.getStringExtra("image"));
        assertEquals("39.00", share.getStringExtra("price"));
        assertEquals("禾木", share.getStringExtra("brand"));
        assertEquals(1, share.getIntExtra("shareType", 0));

        towel.performClick();
        Intent detail = next();
        assertEquals("shopapp://page.example/detail", detail.getDataString());
        assertEquals("109", detail.getStringExtra("id"));
        assertEquals("39.00", detail.getStringExtra("price"));
        assertEquals("59.00", detail.getStringExtra("originalPrice"));
        assertEquals("禾木 竹纤维毛巾 3条装", detail.getStringExtra("title"));
        assertEquals("禾木", detail.getStringExtra("brand"));
        // The detail intent carries the commission unformatted as "7.8", while the row shows
        // ¥7.80.
        assertEquals("7.8", detail.getStringExtra("commission"));
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(detail.getBooleanExtra("selected", true));
    }

    /**
     * Monday first, to match DayOfWeek values starting at MONDAY = 1.
     */
    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** The header shows the day (-1..2 from today) as it is in China, whatever the device's zone. */
    static void assertDay(View header, String title, int day) {
        // Computes the expected date as now in GMT+8 plus the day offset, independent of the
        // default zone.
        ZonedDateTime date = ZonedDateTime.now(ZoneId.of("GMT+8")).plusDays(day);
        assertEquals(title, text(header, R.id.home_list_header_title));
        assertEquals(String.valueOf(date.getDayOfMonth()), text(header, R.id.home_list_header_day));
        // Subtracts MONDAY's value of 1 to index WEEK, so SUNDAY (7) maps to index 6.
        assertEquals(WEEK[date.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()], text(header, R.id.home_list_header_week));
    }

    @Test
    public void headersCountDaysInChinaAndPageTheLists() {
        TimeZone zone = TimeZone.getDefault();
        // GMT-10 is 18 hours behind GMT+8, so for most of the day the device date differs from the
        // date the header must show.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-10"));
        try {
            MainActivity main = home();
            ViewPager pager = main.findViewById(R.id.home_view_pager);
            View header = main.findViewById(R.id.home_special_header);
            // The header starts on today, pager item 1.
            assertDay(header, "今日特卖", 0);
            tap(header.findViewById(R.id.home_list_header_next));
            assertEquals(2, pager.getCurrentItem());
            assertDay(header, "特卖预告", 1);
            assertDay(main.findViewById(R.id.home_special_float_header), "特卖预告", 1);
            tap(header.findViewById(R.id.home_list_header_next));
            assertEquals(3, pager.getCurrentItem());
            assertDay(header, "特卖预告", 2);
            // The next button hides on the last day, item 3.
            assertEquals(View.GONE, header.findViewById(R.id.home_list_header_next).getVisibility());
            // Three taps back from item 3 reach item 0, which is yesterday; the back button then
            // hides.
            for (int i = 0; i < 3; i++) {
                tap(header.findViewById(R.id.home_list_header_last));
            }
            assertEquals(0, pager.getCurrentItem());
            assertDay(header, "昨日特卖", -1);
            assertEquals(View.GONE, header.findViewById(R.id.home_list_header_last).getVisibility());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aBuyersSpecialTabHasTheHeaderButNoShelfToggle() {
        loginAs("wx-buyer");
        // The buyer flags and shop ids are set before the activity is built, so it reads them when
        // it is created.
        UserPrefs.setShopId(201);
        UserPrefs.setParentShopId(200);
        UserPrefs.setBuyer(true);
        ActivityController<BuyerMainActivity> controller = Robolectric.buildActivity(BuyerMainActivity.class,
                IntentRouter.getPageIntent(SHActivityType.BUYER));
        // Adding the controller to MainTest.opened puts it with the activities MainTest tracks.
        MainTest.opened.add(controller);
        BuyerMainActivity buyer = controller.setup().get();
        ((ViewPager) buyer.findViewById(R.id.buyer_main_viewpager)).setCurrentItem(2, false);
        // The day-0 fragment may not have a view yet, so the condition first checks for null; its
        // list then holds two rows.
        waitFor(() -> rows(buyer, 0) != null && rows(buyer, 0).getChildCount() == 2);
        View row = rows(buyer, 0).getChildAt(0);
        // Buyer rows hide the shelf toggle container but keep the separator line.
        assertEquals(View.GONE, visibility(row, R.id.home_list_item_select_container));
        assertEquals(View.VISIBLE, visibility(row, R.id.home_list_item_line));

        ViewPager days = buyer.findViewById(R.id.buyer_special_view_pager);
        View header = buyer.findViewById(R.id.home_special_header);
        assertEquals(View.VISIBLE, header.getVisibility());
        // The buyer's day pager also starts on today, at item 1.
        assertEquals(1, days.getCurrentItem());
        assertDay(header, "今日特卖", 0);
        tap(header.findViewById(R.id.home_list_header_next));
        assertEquals(2, days.getCurrentItem());
        assertDay(header, "特卖预告", 1);
    }
}
