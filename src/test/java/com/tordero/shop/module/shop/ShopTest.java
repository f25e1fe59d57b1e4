/*
 * Robolectric tests of the shop page, run against the ServerTest server. Each test signs in with
 * loginAs, builds ShopActivity through open(), and waits until goods(list) counts rows. It then
 * clicks views and checks the intents that next() yields and the requests that count() records.
 * scroll moves the list selection and runs the main looper so the list can lay out and ask for
 * more pages. Tests that override the products reply with server.setReply put the default back in
 * finally. MainTest.settle runs after every test.
 */
package com.tordero.shop.module.shop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordero.core.cache.DiskCache;
import com.tordero.core.event.EventBus;
import com.tordero.shop.module.main.MainTest;
import com.tordero.shop.module.select.event.SelectEvent;
import com.tordero.shop.module.shop.fragment.view.ShopGuideDialog;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.module.shop.fragment.entities.GoodsResult;
import com.tordero.shop.resources3.R2;
import com.tordero.testing.ServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShopTest extends ServerTest {

    /**
     * Runs after each test so requests a test started are answered before the next test signs in.
     */
    @After
    public void settle() {
        MainTest.settle();
    }

    /**
     * setup takes the activity through create, start and resume, so callers get a laid-out page
     * whose first load has begun.
     */
    static ActivityController<ShopActivity> open() {
        return Robolectric.buildActivity(ShopActivity.class, IntentRouter.getPageIntent(SHActivityType.SHOP)).setup();
    }

    /** Goods rows shown (the list holds the header and the footer besides). */
    static int goods(ListView list) {
        // The -1 before an adapter exists keeps waitFor conditions such as goods(list) > 0 false
        // until the list is bound. For example, an adapter count of 12 gives 10 goods, with the
        // header at position 0 and the footer last.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
    }

    @Test
    public void ownerSeesTheShopAndOpensItsItems() {
        loginAs("wx-owner");
        ShopActivity activity = open().get();
        ListView list = activity.findViewById(R2.Id.home_shop_list_view);
        // The title and the best-seller and newest slots are only checked once the first goods row
        // shows, which means the shop answer has arrived.
        waitFor(() -> goods(list) > 0);
        assertEquals("小满公益店", ((TextView) activity.findViewById(R2.Id.title_bar_title)).getText().toString());
        assertEquals("花语 补水面膜 10片", ((TextView) activity.findViewById(R2.Id.home_best_seller_name)).getText().toString());
        assertEquals("山间 坚果礼盒 750g", ((TextView) activity.findViewById(R2.Id.home_newest_name)).getText().toString());
        // The loaded shop is also written to the disk cache under the "shop" and "cache" keys.
        assertNotNull(DiskCache.getString("shop", "cache", null));
        // the guide shows on the first visit
        assertTrue(guideShown(activity));

        // Position 1 is the first goods row, because the header is at 0. Its detail intent carries
        // that row's id as a string and the selected flag set.
        list.performItemClick(null, 1, 0);
        Intent detail = next();
        assertEquals("shopapp://page.example/detail", detail.getDataString());
        assertEquals(String.valueOf(((GoodsResult) list.getAdapter().getItem(1)).id), detail.getStringExtra("id"));
        assertTrue(detail.getBooleanExtra("selected", false));

        // The best-seller slot opens the detail page of sku 101.
        activity.findViewById(R2.Id.home_best_seller_container).performClick();
        assertEquals("101", next().getStringExtra("id"));
        // The newest slot's edit button opens the category page with selectType 2 to refill that
        // slot. The empty best-seller slot in the last test uses selectType 1.
        activity.findViewById(R2.Id.home_newest_edit).performClick();
        Intent category = next();
        assertEquals("shopapp://page.example/category", category.getDataString());
        assertEquals(2, category.getIntExtra("selectType", 0));
        assertEquals(2, category.getIntExtra("shopProductId", 0));

        // The brand grid holds four brands; clicking position 1 searches by that brand's name.
        GridView brands = activity.findViewById(R2.Id.home_brand_grid_view);
        assertEquals(4, brands.getAdapter().getCount());
        brands.performItemClick(null, 1, 0);
        Intent search = next();
        assertEquals("shopapp://page.example/search", search.getDataString());
        assertEquals("海屿", search.getStringExtra("brandName"));
    }

    @Test
    public void ownerRowsRemoveReplaceAndShare() {
        loginAs("wx-owner");
        ShopActivity activity = open().get();
        ListView list = activity.findViewById(R2.Id.home_shop_list_view);
        // Waits for more than one row so that a row is left after the removal, which the
        // three-goods share check at the end depends on.
        waitFor(() -> goods(list) > 1);
        int count = goods(list);
        GoodsResult first = (GoodsResult) list.getAdapter().getItem(1);

        // getView with a null convertView binds a fresh row to position 1, so its buttons act on
        // the first goods. Each click below binds a new row in the same way.
        list.getAdapter().getView(1, null, list).findViewById(R2.Id.home_shop_replace).performClick();
        Intent category = next();
        assertEquals("shopapp://page.example/category", category.getDataString());
        assertEquals(first.shopProductId, category.getIntExtra("shopProductId", 0));

        list.getAdapter().getView(1, null, list).findViewById(R2.Id.home_shop_share).performClick();
        Intent share = next();
        assertEquals("shopapp://page.example/share", share.getDataString());
        assertEquals(1, share.getIntExtra("shareType", 0));
        // The single-goods share carries the row's id as skuId, while the removal below sends the
        // row's skuId field.
        assertEquals(first.id, share.getIntExtra("skuId", 0));

        // Removing a row sends unselect with that skuId, drops the row from the list and shows the
        // toast.
        list.getAdapter().getView(1, null, list).findViewById(R2.Id.home_shop_out).performClick();
        waitFor(() -> goods(list) == count - 1);
        assertEquals("已成功下架", toast());
        assertEquals(1, count("GET /api/shop/shopProduct/unselect?skuId=" + first.skuId));

        // the best seller, the newest and a row make three goods: the shop card is shared
        activity.findViewById(R2.Id.title_bar_right).performClick();
        share = next();
        assertEquals("shopapp://page.example/share", share.getDataString());
        // shareType 4 is the whole-shop card, against 1 for a single goods above, and it comes
        // with a local image path.
        assertEquals(4, share.getIntExtra("shareType", 0));
        assertNotNull(share.getStringExtra("localImgUrl"));
    }

    /** A products answer of ten goods, g1 to g10. */
    static final String TEN_GOODS;

    static {
        // Builds ten goods objects in which id and skuId both equal i. A comma goes before every
        // object after the first, so i=2 appends ,{"id":2,"skuId":2,"title":"g2"}.
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"skuId\":").append(i).append(",\"title\":\"g").append(i).append("\"}");
        }
        // Every products request gets this same page while the reply is set, so each page adds ten
        // more rows with the same ids.
        TEN_GOODS = "{\"isSuccess\":true,\"msg\":\"\",\"data\":[" + page + "]}";
    }

    @Test
    public void goodsLoadPageByPageUntilAnEmptyPage() {
        loginAs("wx-owner");
        // Overrides the products reply for this test only; the finally block resets it with a zero
        // status and null body.
        server.setReply("api/shop/products", 200, "application/json", TEN_GOODS);
        try {
            ActivityController<ShopActivity> controller = open();
            ListView list = controller.get().findViewById(R2.Id.home_shop_list_view);
            waitFor(() -> goods(list) == 10);
            // Before any scroll, only the first page has been asked for.
            assertEquals(0, count("page=2"));
            // within ten rows of the end the next page loads and is added
            scroll(list, 1);
            waitFor(() -> goods(list) == 20);
            assertEquals(1, count("page=2"));
            assertEquals(0, count("page=3"));

            // an empty page ends the list: the footer shows and no more pages are asked for
            server.setReply("api/shop/products", 200, "application/json", "{\"isSuccess\":true,\"msg\":\"\",\"data\":[]}");
            // Position 20 is the last goods row, which triggers page 3; that page now comes back
            // empty.
            scroll(list, 20);
            waitFor(() -> count("page=3") == 1);
            // Position 21 is the footer: header 0, goods 1 to 20, footer 21. Its becoming visible
            // marks the end of the list.
            waitFor(() -> list.getAdapter().getView(21, null, list).getVisibility() == View.VISIBLE);
            // Scrolling away and back to the end would ask for page 4 if the end were not kept.
            scroll(list, 0);
            scroll(list, 20);
            // anything asked for has been answered
            MainTest.settle();
            assertEquals(0, count("page=4"));
            assertEquals(20, goods(list));

            // a select elsewhere reloads the shop and its first page on the next resume
            long shops = count("GET /api/shop?");
            EventBus.getDefault().post(new SelectEvent(true, 101));
            idle();
            // The select event alone is not enough: the reload happens on resume, adding one shop
            // request and a second page=1 request.
            controller.pause().resume();
            waitFor(() -> count("GET /api/shop?") == shops + 1 && count("page=1") == 2);
        } finally {
            server.setReply("api/shop/products", 0, null, null);
        }
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        loginAs("wx-owner");
        server.setReply("api/shop/products", 200, "application/json", TEN_GOODS);
        try {
            ListView list = open().get().findViewById(R2.Id.home_shop_list_view);
            waitFor(() -> goods(list) == 10);
            // the next page fails once; scrolling again asks for it again and adds it
            server.setReply("api/shop/products", 500, "text/plain", "down");
            scroll(list, 1);
            waitFor(() -> count("page=2") >= 1 && MainTest.answered());
            server.setReply("api/shop/products", 200, "application/json", TEN_GOODS);
            // Scrolling away and back to the end triggers the page-2 request again.
            scroll(list, 0);
            scroll(list, 1);
            MainTest.settle();
            // Two page-2 requests and 20 goods mean the failed attempt added no rows and the retry
            // added ten.
            assertEquals(2, count("page=2"));
            assertEquals(20, goods(list));
        } finally {
            server.setReply("api/shop/products", 0, null, null);
        }
    }

    @Test
    public void shopSharesOnlyWithThreeGoodsAndGuidesOnce() {
        loginAs("wx-std");
        ShopActivity activity = open().get();
        ListView list = activity.findViewById(R2.Id.home_shop_list_view);
        // The wx-std account's shop holds a single goods row.
        waitFor(() -> goods(list) == 1);
        assertTrue(guideShown(activity));
        // an empty best-seller slot opens the category page to fill it
        activity.findViewById(R2.Id.home_best_seller_empty).performClick();
        Intent category = next();
        assertEquals("shopapp://page.example/category", category.getDataString());
        assertEquals(1, category.getIntExtra("selectType", 0));

        // With fewer than three goods, share opens no page and shows a dialog holding this message
        // instead.
        activity.findViewById(R2.Id.title_bar_right).performClick();
        idle();
        assertNull(next());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您至少需要上架三款商品，分享出去才会提升顾客的购买几率哦"));

        // A second visit does not show the guide again.
        ShopActivity again = open().get();
        idle();
        assertFalse(guideShown(again));
    }

    /** Scrolls the list and lets it lay out (a frame later). */
    static void scroll(ListView list, int position) {
        // setSelection alone does not lay out the list; idling the main looper for 100 ms runs the
        // layout and the scroll handling that asks for pages.
        list.setSelection(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static boolean guideShown(ShopActivity activity) {
        // The guide is found by its fragment tag in the framework fragment manager, not the
        // support one.
        return activity.getFragmentManager().findFragmentByTag("ShopGuideDialog") instanceof ShopGuideDialog;
    }
}
