/*
 * Robolectric tests of the product detail page and the document page. Activities are started
 * through start(), which keeps their controllers in a static list and pauses and stops the
 * previous one, as on a device's stack. finishAll destroys them all after each test so their event
 * bus subscriptions do not reach later tests. Tests read views, tap them, and check requests with
 * asked() and started intents with next(). Server delays and replies changed by a test are reset
 * before it ends.
 */
package com.tordero.shop.module.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordero.actionsheet.widget.ActionSheetView;
import com.tordero.charityshop.R;
import com.tordero.core.event.EventBus;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.module.detail.document.DocumentActivity;
import com.tordero.shop.module.select.event.SelectEvent;
import com.tordero.testing.ServerTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DetailTest extends ServerTest {

    /**
     * The last entry is the activity in front. The list is emptied after each test.
     */
    static List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the activity; the one shown before is paused and stopped, as it is on a device. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The previous top is paused and stopped before the new one is set up, so lifecycle code
        // in it runs in device order.
        if (!started.isEmpty()) started.get(started.size() - 1).pause().stop();
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    static DetailActivity open(String id, String... extras) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.DETAIL);
        intent.putExtra("id", id);
        // Extras come as name and value pairs, so callers must pass an even number of strings. For
        // "title","a","price","58", i takes 0 and 2.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(DetailActivity.class, intent);
    }

    /** Opens the detail page and waits for the sku's answer on it. */
    static DetailActivity loaded(String id, String title) {
        DetailActivity a = open(id);
        // endsWith accepts any leading text before the sku's title.
        waitFor(() -> text(a, R.id.detail_title).endsWith(title));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a request went to the path with all these query parameters, in any order. */
    public static boolean asked(String path, String... params) {
        for (String r : server.requests()) {
            // A request counts only if the path is followed directly by '?', so asked("api/shop",
            // ...) does not match "GET /api/shop/sku?...". The query is split on & and must
            // contain every param: "GET /api/shop/sku?shopId=201&skuId=101" satisfies
            // asked("api/shop/sku", "skuId=101", "shopId=201").
            if (r.startsWith("GET /" + path + "?") && java.util.Arrays.asList(r.substring(r.indexOf('?') + 1).split("&")).containsAll(java.util.Arrays.asList(params))) return true;
        }
        return false;
    }

    /** A finger dragging on the view from one height to another. */
    static void drag(View v, int fromY, int toY) {
        // Ten moves, 10 ms apart, each y placed linearly between the ends. For fromY 300 and toY
        // 20, move 5 is at 300 + (-280)*5/10 = 160, and the release comes at 110 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    /** The views whose text is the given text, in tree order. */
    static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        // A node is added before its children, which gives tree order. Only an exact match of the
        // whole text counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
        }
        return found;
    }

    /** Ends the test's activities, so their bus subscriptions end too. */
    @After
    public void finishAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            // Only the top activity is still resumed; start() already paused and stopped the
            // others. Destroying from the top down follows the stack unwinding.
            if (i == started.size() - 1) started.get(i).pause().stop();
            started.get(i).destroy();
        }
        started.clear();
    }

    @Test
    public void detailShowsTheSkuAndLeadsOn() {
        loginAs("wx-owner");
        // putAll sets the config locally without a fetch; showComments turns on the comment block
        // checked below.
        ConfigStore.putAll(Collections.singletonMap("showComments", "true"));
        // The four-second delay on the sku answer lets the test see the title and price drawn from
        // the extras first.
        server.setDelay("api/shop/sku", 4000);
        DetailActivity a = open("101", "title", "补水面膜", "brand", "花语", "price", "58");
        // the extras show first, then the server's answer
        assertEquals("[花语]补水面膜", text(a, R.id.detail_title));
        assertEquals("￥58", text(a, R.id.detail_price));
        waitFor(() -> text(a, R.id.detail_title).equals("花语 补水面膜 10片"));
        server.setDelay("api/shop/sku", 0);
        // shopId=201 is not in the intent, so the page takes it from the signed-in user's shop.
        assertTrue(asked("api/shop/sku", "skuId=101", "shopId=201"));
        assertEquals("￥59.00", text(a, R.id.detail_price));
        assertEquals("￥99.00", text(a, R.id.detail_original_price));
        assertEquals("￥8.85", text(a, R.id.detail_commission));
        assertEquals("特", text(a, R.id.detail_type_icon));
        assertEquals(View.GONE, a.findViewById(R.id.detail_home_country_flag).getVisibility());
        assertEquals(3, ((com.tordero.convenientbanner.ConvenientBanner) a.findViewById(R.id.detail_banner)).getCount());
        // The count shows 6 while only two comments are laid out on the page.
        assertEquals("6", text(a, R.id.detail_comment_number));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.detail_comment_container)).getChildCount());
        assertEquals(4, ((ViewGroup) a.findViewById(R.id.detail_recommend_container)).getChildCount());

        click(a, R.id.detail_comment_all);
        Intent comments = next();
        assertEquals("shopapp://page.example/comment", comments.getDataString());
        assertEquals("11", comments.getStringExtra("spuId"));
        assertEquals("101", comments.getStringExtra("skuId"));

        ((ViewGroup) a.findViewById(R.id.detail_recommend_container)).getChildAt(0).performClick();
        Intent recommend = next();
        assertEquals("shopapp://page.example/detail", recommend.getDataString());
        assertEquals("103", recommend.getStringExtra("id"));
        assertEquals("花语 保湿乳液 100ml", recommend.getStringExtra("title"));

        click(a, R.id.detail_home_share);
        Intent share = next();
        assertEquals("shopapp://page.example/share", share.getDataString());
        // skuId goes as an int, and the price goes as the server's price text without the currency
        // sign.
        assertEquals(101, share.getIntExtra("skuId", 0));
        assertEquals("59.00", share.getStringExtra("price"));

        // The right title bar button routes to the main screen and finishes this page.
        click(a, R.id.title_bar_right);
        assertEquals("shopapp://page.example/main", next().getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void detailRules() {
        loginAs("wx-owner");
        // before the answer sharing is refused; the next visit draws the cached copy first
        server.setDelay("api/shop/sku", 4000);
        // While the sku answer is delayed, share is refused with a toast and starts nothing.
        DetailActivity first = open("106");
        click(first, R.id.detail_home_share);
        assertEquals("请等页面加载完成再分享", toast());
        assertNull(next());
        waitFor(() -> text(first, R.id.detail_title).equals("山间 坚果礼盒 750g"));
        DetailActivity again = open("106");
        // Read right after setup while the server is still delayed, so this title comes from the
        // copy cached by the first visit.
        assertEquals("山间 坚果礼盒 750g", text(again, R.id.detail_title));
        assertEquals(View.GONE, again.findViewById(R.id.detail_comment_layout).getVisibility());
        server.setDelay("api/shop/sku", 0);

        // detailH5 sends a listed sku to its web page
        ConfigStore.putAll(Collections.singletonMap("detailH5", "[{\"skuId\":\"108\",\"url\":\"http://127.0.0.1/tea.html\"}]"));
        DetailActivity web = open("108");
        Intent page = next();
        assertEquals("shopapp://page.example/webview", page.getDataString());
        assertEquals("http://127.0.0.1/tea.html", page.getStringExtra("link"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void skuTagsSwitchTheSku() {
        loginAs("wx-owner");
        DetailActivity a = loaded("101", "花语 补水面膜 10片");
        LinearLayout skus = a.findViewById(R.id.detail_tag_sku_container);
        assertEquals(1, skus.getChildCount());
        ((View) withText(skus, "20片").get(0).getParent()).performClick();
        waitFor(() -> text(a, R.id.detail_title).equals("花语 补水面膜 20片"));
        assertTrue(asked("api/shop/sku", "skuId=102", "shopId=201"));
        // Switching sku also fetches the new sku's pictures and text; the wait confirms that
        // request before the price is read.
        waitFor(() -> count("/api/shop/item/pictext?skuId=102") > 0);
        assertEquals("￥99.00", text(a, R.id.detail_price));
        // The select state follows the new sku: 101 showed the other state.
        assertEquals("待上架", text(a, R.id.detail_select_text));
        // the tag of the sku shown is not clickable
        assertFalse(((View) withText(a.findViewById(R.id.detail_tag_sku_container), "20片").get(0).getParent()).hasOnClickListeners());
    }

    @Test
    public void quantityIsClampedToStockAndLimit() {
        loginAs("wx-owner");
        DetailActivity a = loaded("102", "花语 补水面膜 20片");
        // Stock is 3. Starting at 1, the adds reach 2 and 3, the third is refused with the stock
        // toast, and the removes stop at 1.
        for (int i = 0; i < 3; i++) click(a, R.id.detail_add_container);
        assertEquals("3", text(a, R.id.detail_quantity));
        assertEquals("目前库存只有3件", toast());
        for (int i = 0; i < 4; i++) click(a, R.id.detail_del_container);
        assertEquals("1", text(a, R.id.detail_quantity));

        DetailActivity haitao = loaded("105", "海屿 气垫霜 15g 23号");
        // This sku's limit of 2 per order stops the adds before stock does: three taps from 1 end
        // at 2.
        assertEquals("单次限购2件", text(haitao, R.id.detail_home_haitao_limit));
        assertEquals(View.VISIBLE, haitao.findViewById(R.id.detail_home_country_flag).getVisibility());
        for (int i = 0; i < 3; i++) click(haitao, R.id.detail_add_container);
        assertEquals("2", text(haitao, R.id.detail_quantity));
        // the haitao path: no cart, buy goes to the confirm-order page with the quantity
        assertEquals(View.GONE, haitao.findViewById(R.id.detail_cart).getVisibility());
        assertEquals("海", text(haitao, R.id.detail_type_icon));
        click(haitao, R.id.detail_buy);
        Intent confirm = next();
        assertEquals("shopapp://page.example/webview", confirm.getDataString());
        // The link gives sku and shop as 105:201 and sku and quantity as 105:2, and no cart add is
        // sent.
        assertEquals(server.baseUrl() + "shop/confirmorder.html?shopInfos=105:201&itemInfos=105:2", confirm.getStringExtra("link"));
        assertEquals(0, count("/api/shop/cart/add"));
    }

    @Test
    public void selectToggles() {
        loginAs("wx-owner");
        List<SelectEvent> events = new ArrayList<>();
        // Collects the SelectEvents the page posts; the count checks that exactly one is posted
        // per successful toggle.
        EventBus.getInstance().subscribe(SelectEvent.class, events::add, e -> { });
        DetailActivity a = loaded("101", "花语 补水面膜 10片");
        assertEquals("已上架", text(a, R.id.detail_select_text));
        assertEquals(View.GONE, a.findViewById(R.id.detail_chat_btn).getVisibility());
        // The text turns before the server answers, and the event follows once the answer arrives.
        click(a, R.id.detail_select_btn);
        assertEquals("待上架", text(a, R.id.detail_select_text));
        waitFor(() -> events.size() == 1);
        assertFalse(events.get(0).selected);
        assertTrue(asked("api/shop/shopProduct/unselect", "skuId=101"));
        assertEquals("待上架", text(a, R.id.detail_added_tip));
        click(a, R.id.detail_select_btn);
        waitFor(() -> events.size() == 2);
        assertTrue(events.get(1).selected);
        assertEquals("已上架", text(a, R.id.detail_select_text));
        // With no selectType extra, toggling starts no page.
        assertNull(next());

        // a failure turns the state back and shows the server's message
        server.setReply("api/shop/shopProduct/unselect", 200, "application/json", "{\"isSuccess\":false,\"msg\":\"下架失败\",\"data\":null}");
        // unselect now answers isSuccess false. The text turns at once, reverts when the answer
        // arrives, and the msg shows as a toast. No event is posted, as the final count of 2
        // confirms.
        a.findViewById(R.id.detail_select_btn).performClick();
        assertEquals("待上架", text(a, R.id.detail_select_text));
        waitFor(() -> "下架失败".equals(toast()));
        assertEquals("已上架", text(a, R.id.detail_select_text));
        server.setReply("api/shop/shopProduct/select", 200, "application/json", "{\"isSuccess\":false,\"msg\":\"上架失败\",\"data\":null}");
        // Sku 105 starts unselected, so its tap sends select, which now fails the same way.
        DetailActivity other = loaded("105", "海屿 气垫霜 15g 23号");
        other.findViewById(R.id.detail_select_btn).performClick();
        assertEquals("已上架", text(other, R.id.detail_select_text));
        waitFor(() -> "上架失败".equals(toast()));
        assertEquals("待上架", text(other, R.id.detail_select_text));
        server.setReply("api/shop/shopProduct/select", 0, null, null);
        assertEquals(2, events.size());

        // chosen for a slot of the shop page: back to the shop
        Intent intent = IntentRouter.getPageIntent(SHActivityType.DETAIL);
        intent.putExtra("id", "107");
        // selectType 2 marks a shop page slot. A successful select sends type=2 with the sku,
        // finishes the page and routes to the shop page.
        intent.putExtra("selectType", 2);
        DetailActivity slot = start(DetailActivity.class, intent);
        waitFor(() -> text(slot, R.id.detail_title).equals("山间 红枣片 200g"));
        click(slot, R.id.detail_select_btn);
        waitFor(() -> slot.isFinishing());
        assertEquals("shopapp://page.example/shop", next().getDataString());
        assertTrue(asked("api/shop/shopProduct/select", "skuId=107", "type=2"));
    }

    @Test
    public void userWithoutShopChats() {
        loginAs("wx-new");
        DetailActivity a = loaded("101", "花语 补水面膜 10片");
        // For a user without a shop, select and commission are hidden, and the chat button, hidden
        // for the owner, leads to the chat page.
        assertEquals(View.GONE, a.findViewById(R.id.detail_select_btn).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.detail_commission_container).getVisibility());
        click(a, R.id.detail_chat_btn);
        assertEquals("shopapp://page.example/chat", next().getDataString());
    }

    @Test
    public void cartAndBuy() {
        loginAs("wx-owner");
        DetailActivity a = loaded("102", "花语 补水面膜 20片");
        // One add makes the quantity 2, which the cart request carries.
        click(a, R.id.detail_add_container);
        a.findViewById(R.id.detail_cart).performClick();
        // The cart button stays disabled until the add request is answered.
        assertFalse(a.findViewById(R.id.detail_cart).isEnabled());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(asked("api/shop/cart/add", "skuId=102", "shopId=201", "quantity=2"));
        assertTrue(a.findViewById(R.id.detail_cart).isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertEquals(1, withText(content, "已加入购物车").size());
        // The listener sits on the grandparent of the button's text. Tapping it opens the cart web
        // page and dismisses the dialog.
        tap((View) withText(content, "去结算").get(0).getParent().getParent());
        Intent cart = next();
        assertEquals(server.baseUrl() + "shopCart.html", cart.getStringExtra("link"));
        assertFalse(dialog.isShowing());

        // 2 of the 3 in stock are in the cart: the next add and buy fail
        click(a, R.id.detail_cart);
        waitFor(() -> "加入购物车失败".equals(toast()));
        // After the failed buy, the buy button is enabled again.
        click(a, R.id.detail_buy);
        waitFor(() -> "立即购买失败".equals(toast()));
        assertTrue(a.findViewById(R.id.detail_buy).isEnabled());

        DetailActivity other = loaded("106", "山间 坚果礼盒 750g");
        click(other, R.id.detail_buy);
        Intent[] buy = new Intent[1];
        // Buy first adds to the cart with quantity 1, then opens the cart page. The intent arrives
        // after the request, so the wait keeps whichever intent next() returns.
        waitFor(() -> (buy[0] = next()) != null);
        assertEquals(server.baseUrl() + "shopCart.html", buy[0].getStringExtra("link"));
        assertTrue(asked("api/shop/cart/add", "skuId=106", "shopId=201", "quantity=1"));
    }

    @Test
    public void picturesAndParameters() {
        loginAs("wx-owner");
        // detailTab adds a third tab with the given title.
        ConfigStore.putAll(Collections.singletonMap("detailTab", "{\"title\":\"购买须知\",\"url\":\"http://127.0.0.1/notice.html\"}"));
        // the parameters page is laid out before the answer comes, as on a device
        server.setDelay("api/shop/sku", 2000);
        DetailActivity a = loaded("101", "花语 补水面膜 10片");
        server.setDelay("api/shop/sku", 0);
        // dragged up from the home part, the pictures and parameters come next
        assertEquals("继续拖动，查看图文详情", text(a, R.id.detail_home_bottom_text));
        // Drags 280 pixels upward, from y 300 to 20; the bottom text switches as soon as the
        // gesture ends.
        drag(a.findViewById(R.id.detail_drag_layout), 300, 20);
        assertEquals("下拉返回商品简介", text(a, R.id.detail_home_bottom_text));
        waitFor(() -> text(a, R.id.detail_intro_content).contains("深层补水，温和不刺激。"));
        TabLayout tabs = a.findViewById(R.id.detail_graphic_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("商品详情", tabs.getTabAt(0).getText());
        assertEquals("商品参数", tabs.getTabAt(1).getText());
        assertEquals("购买须知", tabs.getTabAt(2).getText());
        ListView intro = a.findViewById(R.id.detail_intro_list);
        // The adapter holds one entry more than the three pictures.
        assertEquals(1 + 3, intro.getAdapter().getCount());
        LinearLayout params = a.findViewById(R.id.detail_des_item_container);
        waitFor(() -> params.getChildCount() == 3);
        assertEquals(1, withText(params, "10片/盒").size());
        // For this sku the haitao line of the parameters stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.detail_des_haitao_line).getVisibility());

        // back to top returns the pager to the first page and scrolls the home part up
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.detail_view_pager);
        pager.setCurrentItem(1);
        a.findViewById(R.id.detail_home_scroll_view).scrollTo(0, 300);
        // Back to top resets both at once: the pager to item 0 and the home scroll to 0.
        click(a, R.id.detail_back_to_top);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, a.findViewById(R.id.detail_home_scroll_view).getScrollY());
    }

    @Test
    public void introImagesWithoutText() {
        loginAs("wx-owner");
        // The three picture names differ only in a, b and c.
        String img = server.baseUrl() + "img/p101";
        server.setReply("api/shop/item/pictext", 200, "application/json", "{\"isSuccess\":true,\"msg\":\"\",\"data\":{\"itemPic\":{\"spu\":{\"introduction\":\"\"},"
                + "\"packageImages\":[\"" + img + "a_600x600.png\",\"" + img + "b_600x600.png\",\"" + img + "c_600x600.png\"]}}}");
        try {
            // no intro text: the last picture opens the browser on the last picture
            DetailActivity a = loaded("101", "花语 补水面膜 10片");
            ListView intro = a.findViewById(R.id.detail_intro_list);
            waitFor(() -> intro.getAdapter() != null && intro.getAdapter().getCount() == 1 + 3);
            // getView builds row 3, the last picture, outside the list's layout so it can be
            // clicked without scrolling. The browser then shows 3/3, so the index counts pictures
            // even with no intro text.
            intro.getAdapter().getView(3, null, intro).findViewById(R.id.detail_intro_image).performClick();
            idle();
            android.app.DialogFragment browser = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("ImageBrowseDialog");
            assertEquals("3/3", ((TextView) browser.getView().findViewById(R.id.view_image_browse_index)).getText().toString());
        } finally {
            server.setReply("api/shop/item/pictext", 0, null, null);
        }
    }

    @Test
    public void imageBrowser() throws Exception {
        loginAs("wx-owner");
        DetailActivity a = loaded("101", "花语 补水面膜 10片");
        // The first child of the banner's pager is the first of three pictures, which gives 1/3 in
        // the browser.
        ViewGroup pager = a.findViewById(R.id.cbLoopViewPager);
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        idle();
        android.app.DialogFragment browser = (android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("ImageBrowseDialog");
        assertNotNull(browser);
        View root = browser.getView();
        assertEquals("1/3", ((TextView) root.findViewById(R.id.view_image_browse_index)).getText().toString());
        ViewGroup pages = root.findViewById(R.id.cbLoopViewPager);
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performLongClick();
        idle();
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        ActionSheetView sheet = null;
        // The action sheet is added straight to the window manager, not to the activity's views,
        // so it is found among the views the window manager shadow holds.
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) if (v instanceof ActionSheetView) sheet = (ActionSheetView) v;
        assertNotNull(sheet);
        assertEquals(1, withText(sheet, "保存图片").size());
        sheet.findViewById(102).performClick();
        waitFor(() -> toast() != null && toast().startsWith("图片下载成功，保存位置："));
        // After the save succeeds, a plain tap on the picture closes the browser fragment.
        pages.getChildAt(0).performClick();
        idle();
        assertFalse(browser.isAdded());
    }

    @Test
    public void documentPage() {
        loginAs("wx-owner");
        Intent intent = IntentRouter.getPageIntent(SHActivityType.DOCUMENT);
        // skuId goes as an int here, while the route link further down gives it as text; both must
        // load the page.
        intent.putExtra("skuId", 101);
        intent.putExtra("postUrl", server.baseUrl() + "img/poster101.png");
        DocumentActivity a = start(DocumentActivity.class, intent);
        waitFor(() -> text(a, R.id.document_header_name).equals("花语 补水面膜 10片"));
        assertTrue(text(a, R.id.document_header_introduce).startsWith("花语 补水面膜 10片，深层补水"));
        GridView grid = a.findViewById(R.id.document_grid_view);
        assertEquals(4, grid.getAdapter().getCount());
        // The poster from postUrl takes cell 0, ahead of the three sku images, for four cells in
        // all.
        assertEquals(server.baseUrl() + "img/poster101.png", grid.getAdapter().getItem(0));

        click(a, R.id.document_footer_copy_text);
        assertEquals("[商品文本描述]复制成功", toast());
        click(a, R.id.document_footer_copy_link);
        assertEquals("[商品分享链接]复制成功", toast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is built from the server base, the sku id and shop id 201.
        assertEquals(server.baseUrl() + "shop/sku/101.html?shopId=201", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // all start selected; with none selected nothing is saved
        waitFor(() -> grid.getChildCount() == 4);
        // Every image starts selected, so one tap each clears them all.
        for (int i = 0; i < 4; i++) grid.getChildAt(i).findViewById(R.id.document_grid_item_select).performClick();
        click(a, R.id.document_footer_save_image);
        assertEquals("请先选择需要下载的图片", toast());
        // Cell 1 is the first sku image, p101a, because the poster is cell 0. The file check below
        // finds it in the folder the toast names after its full-width colon.
        grid.getChildAt(1).findViewById(R.id.document_grid_item_select).performClick();
        click(a, R.id.document_footer_save_image);
        assertEquals("开始下载图片...", toast());
        waitFor(() -> toast().startsWith("图片下载成功，保存位置："));
        assertTrue(new java.io.File(toast().substring(toast().indexOf('：') + 1), "p101a_600x600.png").exists());

        // a page link hands the sku over as text
        DocumentActivity link = start(DocumentActivity.class, IntentRouter.getRouteIntent("shopapp://page.example/document?skuId=106"));
        waitFor(() -> text(link, R.id.document_header_name).equals("山间 坚果礼盒 750g"));

        // an empty image link in the list doesn't keep saving from finishing
        server.setReply("api/shop/sku/center", 200, "application/json", "{\"isSuccess\":true,\"msg\":\"\",\"data\":{\"title\":\"空图\","
                + "\"intrduce\":\"空图\",\"images\":[\"\",\"" + server.baseUrl() + "img/p106a_600x600.png\"]}}");
        DocumentActivity empty = start(DocumentActivity.class, IntentRouter.getRouteIntent("shopapp://page.example/document?skuId=107"));
        waitFor(() -> text(empty, R.id.document_header_name).equals("空图"));
        click(empty, R.id.document_footer_save_image);
        waitFor(() -> toast().startsWith("图片下载成功，保存位置："));
        server.setReply("api/shop/sku/center", 0, null, null);
    }
}
