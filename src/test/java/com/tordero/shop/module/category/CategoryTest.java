/*
 * Drives CategoryActivity against the test server. The tests cover tabs built from the classify
 * reply, a banner from the shop reply, search opened from the grid and the search bar, banner
 * links, recreation, and tabs read from disk cache when the server fails. A user without a shop
 * gets tabs but no banner and no shop request. The second test replaces both replies and undoes
 * them in finally.
 */
package com.tordero.shop.module.category;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tordero.convenientbanner.ConvenientBanner;
import com.tordero.core.cache.DiskCache;
import com.tordero.shop.category.R;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.view.ExpandGridView;
import com.tordero.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CategoryTest extends ServerTest {

    static CategoryActivity open(Intent intent) {
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    @Test
    public void ownerPicksACategoryFromTheTabs() {
        loginAs("wx-owner");
        Intent intent = IntentRouter.getPageIntent(SHActivityType.CATEGORY);
        // These extras are passed on; the search intents below must carry the same values.
        intent.putExtra("selectType", 1);
        intent.putExtra("shopProductId", 3);
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, intent).setup();
        CategoryActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.category_tab_layout);
        TabLayout floatTabs = activity.findViewById(R.id.category_tab_layout_float);
        ConvenientBanner banner = activity.findViewById(R.id.category_banner);
        // Waits for both replies: two tabs from the classify request and two banner pages from the
        // shop request.
        waitFor(() -> tabs.getTabCount() == 2 && banner.getCount() == 2);
        assertEquals("美妆护肤", tabs.getTabAt(0).getText());
        // The floating tab layout carries the same tabs as the main one.
        assertEquals("食品生活", floatTabs.getTabAt(1).getText());
        // Both replies are written to disk cache; tabsFollowTheClassifyKeysAndTheCache relies on
        // that when the server fails.
        assertNotNull(DiskCache.getString("category", "cache", null));
        assertNotNull(DiskCache.getString("shop", "cache", null));

        // the grid of the first tab opens search with the category and the arguments passed on
        ViewPager pager = activity.findViewById(R.id.category_view_pager);
        // find returns a grid from inside the pager. The wait covers its adapter filling with
        // three categories, which happens asynchronously.
        ExpandGridView grid = find(pager, ExpandGridView.class);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 0, 0);
        Intent search = next();
        assertEquals("shopapp://page.example/search", search.getDataString());
        assertEquals("面膜", search.getStringExtra("cateName"));
        assertEquals(1, search.getIntExtra("selectType", 0));
        assertEquals(3, search.getIntExtra("shopProductId", 0));

        // The search bar passes on shopProductId as well, with no category.
        activity.findViewById(R.id.category_search_bar).performClick();
        search = next();
        assertEquals("shopapp://page.example/search", search.getDataString());
        assertEquals(3, search.getIntExtra("shopProductId", 0));

        // a banner tap opens its link in a web page
        ViewPager bannerPager = find(banner, ViewPager.class);
        // The first page of the banner's inner pager stands for a tap on the first banner.
        bannerPager.getChildAt(0).performClick();
        Intent web = next();
        assertEquals("shopapp://page.example/webview", web.getDataString());
        // The link comes from the server's reply, so it starts with the server's base URL.
        assertTrue(web.getStringExtra("link").startsWith(server.baseUrl()));

        // recreated, as on a turn, the grids keep their categories
        ViewPager turned = controller.recreate().get().findViewById(R.id.category_view_pager);
        // find runs again on every poll, since the recreated pager may build its grids after
        // setup.
        waitFor(() -> find(turned, ExpandGridView.class) != null && find(turned, ExpandGridView.class).getAdapter() != null
                && find(turned, ExpandGridView.class).getAdapter().getCount() > 0);
    }

    @Test
    public void tabsFollowTheClassifyKeysAndTheCache() {
        loginAs("wx-owner");
        // every key of every classify object is a tab, in order
        server.setReply("api/shop/getClassify", 200, "application/json", "{\"isSuccess\":true,\"msg\":\"\",\"data\":"
                + "{\"classifies\":[{\"A\":[{\"URL\":\"\",\"CATENAME\":\"a1\"}]},{\"B\":[],\"C\":[{\"URL\":\"\",\"CATENAME\":\"c1\"}]}]}}");
        // The banner link carries spaces on both sides; the tap below is still expected to reach
        // the main page.
        server.setReply("api/shop", 200, "application/json", "{\"isSuccess\":true,\"msg\":\"\",\"data\":"
                + "{\"banners\":[{\"imageUrl\":\"\",\"linkUrl\":\" shopapp://page.example/category \"}]}}");
        try {
            CategoryActivity activity = open(IntentRouter.getPageIntent(SHActivityType.CATEGORY));
            TabLayout tabs = activity.findViewById(R.id.category_tab_layout);
            waitFor(() -> tabs.getTabCount() == 3);
            assertEquals("A,B,C", tabs.getTabAt(0).getText() + "," + tabs.getTabAt(1).getText() + "," + tabs.getTabAt(2).getText());

            // a banner linking the category page opens the main screen's first tab
            ConvenientBanner banner = activity.findViewById(R.id.category_banner);
            waitFor(() -> banner.getCount() == 1);
            find(banner, ViewPager.class).getChildAt(0).performClick();
            Intent main = next();
            assertEquals("shopapp://page.example/main", main.getDataString());
            assertEquals(0, main.getIntExtra("t", -1));

            // with the server failing, the next open shows the cached tabs
            server.setReply("api/shop/getClassify", 500, "text/plain", "down");
            server.setReply("api/shop", 500, "text/plain", "down");
            TabLayout cached = open(IntentRouter.getPageIntent(SHActivityType.CATEGORY)).findViewById(R.id.category_tab_layout);
            assertEquals(3, cached.getTabCount());
        } finally {
            // In finally, so this reset also runs when an assertion above fails.
            server.setReply("api/shop/getClassify", 0, null, null);
            server.setReply("api/shop", 0, null, null);
        }
    }

    @Test
    public void userWithoutShopGetsNoBanner() {
        loginAs("wx-new");
        CategoryActivity activity = open(IntentRouter.getPageIntent(SHActivityType.CATEGORY));
        TabLayout tabs = activity.findViewById(R.id.category_tab_layout);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.category_banner).getVisibility());
        // "GET /api/shop/getClassify" does not contain "GET /api/shop?", so only the shop request
        // is counted, not the classify one.
        assertEquals(0, count("GET /api/shop?"));
    }
}
