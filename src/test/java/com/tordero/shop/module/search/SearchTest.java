/*
 * Exercises the search screen against the test server: suggestions while typing, paging until an
 * empty page, sort and brand filters, history tags kept in SearchHistory and DiskCache, and row
 * actions that open the detail and share pages or toggle a product on the shelf. Each test opens
 * SearchActivity into the activity field, and the helpers read the live views back. rows() turns
 * adapter items into "[brand]name" strings, footer() fetches the "no more" view, and searches()
 * filters the server's request log. The request count saved in seen before each test keeps
 * searches() to the current test's own requests.
 */
package com.tordero.shop.module.search;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tordero.core.cache.DiskCache;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.module.main.MainTest;
import com.tordero.shop.module.search.entities.SearchResult;
import com.tordero.shop.res.R;
import com.tordero.testing.ServerTest;
import com.tordero.view.SHPullToRefreshView;
import com.tordero.view.SHTagView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ServerTest {

    /**
     * Set by open and read by every view lookup, so open must run before any helper.
     */
    SearchActivity activity;
    /**
     * The number of server requests made before this test; searches() skips that many.
     */
    int seen;

    @After
    public void settle() {
        MainTest.settle();
    }

    @Before
    public void emptyHistory() {
        seen = server.requests().size();
        // The history is loaded before it is cleared, so the clear acts on the stored list and
        // each test starts with no tags.
        SearchHistory.load();
        SearchHistory.clear();
    }

    SearchActivity open(Intent intent) {
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        return activity;
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    ListView list() {
        return view(R.id.search_list_view);
    }

    /** The result rows shown, as "[brand]name". */
    List<String> rows() {
        ListView list = list();
        List<String> titles = new ArrayList<>();
        // The loop stops before the footer views, which the adapter counts but which are not
        // items. With 3 results and one footer the count is 4, and i runs from 0 to 2.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            SearchResult.SearchPageVOBean.ItemsBean item = (SearchResult.SearchPageVOBean.ItemsBean) list.getAdapter().getItem(i);
            titles.add("[" + item.brandZhName + "]" + item.itemName);
        }
        return titles;
    }

    /** The "no more" footer under the rows. */
    View footer() {
        ListView list = list();
        // The footer sits at the adapter's last position, count minus one.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    List<String> searches() {
        // Keeps only /api/search? requests made after the first seen ones, so index 0 is this
        // test's first search.
        return server.requests().stream().skip(seen).filter(r -> r.contains("/api/search?")).collect(Collectors.toList());
    }

    boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchFromSuggestionToDetailShareAndSelect() {
        loginAs("wx-owner");
        open(IntentRouter.getPageIntent(SHActivityType.SEARCH));
        EditText edit = view(R.id.search_edit_text);

        // typing asks for suggestions; a suggestion searches
        edit.setText("花");
        // Typing one character brings up the suggestion list, with 花语 first.
        ListView suggestions = view(R.id.search_suggestion_list_view);
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("花语", ((com.tordero.shop.module.search.entities.SearchSuggestion) suggestions.getAdapter().getItem(0)).word);
        shadowOf(suggestions).performItemClick(0);
        // The suggestion leads to two searches, page 1 and then page 2, because the first page
        // held only three rows.
        waitFor(() -> shown(R.id.search_list_header) && searches().size() == 2);
        assertEquals(Arrays.asList("[花语]花语 补水面膜 10片", "[花语]花语 保湿乳液 100ml", "[花语]花语 补水面膜 20片"), rows());
        assertEquals("花语", edit.getText().toString());
        // a short first page asks for page 2 at once; the empty page shows "no more"
        assertTrue(searches().get(1).contains("page=2"));
        // The empty second page makes the footer visible.
        waitFor(() -> footer().getVisibility() == View.VISIBLE);

        // row → DETAIL, share → SHARE
        View row = list().getChildAt(0);
        // Tapping the row opens DETAIL with id "101" as a String; the share icon opens SHARE with
        // skuId 101 as an int.
        row.performClick();
        Intent detail = next();
        assertEquals("shopapp://page.example/detail", detail.getDataString());
        assertEquals("101", detail.getStringExtra("id"));
        row.findViewById(com.tordero.shop.search.R.id.search_list_item_share).performClick();
        Intent share = next();
        assertEquals("shopapp://page.example/share", share.getDataString());
        assertEquals(101, share.getIntExtra("skuId", 0));

        // the select toggle takes the product (on the owner's shelf) off and puts it on again
        TextView tip = row.findViewById(com.tordero.shop.search.R.id.search_list_item_added_tip);
        assertEquals("已上架", tip.getText().toString());
        row.findViewById(com.tordero.shop.search.R.id.search_list_item_switch).performClick();
        // The tip flips at once, before the server answers the unselect.
        assertEquals("上架", tip.getText().toString());
        // the answer is in before the next tap (the loading view does not show for the toggle)
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("shopProduct/unselect?skuId=101")) && MainTest.answered());
        // The earlier wait for the unselect request and MainTest.answered keeps this second tap
        // from overlapping the first call.
        row.findViewById(com.tordero.shop.search.R.id.search_list_item_switch).performClick();
        assertEquals("已上架", tip.getText().toString());
        waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("shopProduct/select?") && r.contains("skuId=101")) && MainTest.answered());

        // a trailing newline searches; no result shows the no-result view with the history
        edit.setText("zzz\n");
        // The newline is taken as a submit and removed from the box, and an empty result shows the
        // no-result view.
        waitFor(() -> shown(R.id.search_no_result));
        assertEquals("zzz", edit.getText().toString());
        ViewGroup tags = view(R.id.search_history_view_group);
        // Two tags, with zzz second: the newest keyword goes last.
        assertEquals(2, tags.getChildCount());
        assertEquals("zzz", ((SHTagView) tags.getChildAt(1)).getText());
        assertTrue(shown(R.id.search_history_layout));
    }

    @Test
    public void historyKeepsTwentyNewestLastAndIsReadAfterRestart() throws Exception {
        // 22 keywords, k0 to k21, then k5 again. k5 moves to the end, and the cap of twenty drops
        // the two oldest, k0 and k1. That leaves k2 to k21 without k5, then k5, which is the list
        // built below.
        for (int i = 0; i < 22; i++) {
            SearchHistory.add("k" + i);
        }
        SearchHistory.add("k5");
        // a restart: the list in memory is gone, the stored one is read when the screen starts
        Field history = SearchHistory.class.getDeclaredField("history");
        history.setAccessible(true);
        // Nulling the static history field makes the screen read the stored list when it opens.
        history.set(null, null);
        open(IntentRouter.getPageIntent(SHActivityType.SEARCH));

        List<String> expected = new ArrayList<>();
        for (int i = 2; i < 22; i++) {
            if (i != 5) {
                expected.add("k" + i);
            }
        }
        expected.add("k5");
        assertEquals(expected, tags());
        assertTrue(shown(R.id.search_history_layout));
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is raised when the screen starts with history shown.
        assertTrue(shadowOf(imm).isSoftInputVisible());

        // a tag searches its keyword and moves it to the end
        ViewGroup group = view(R.id.search_history_view_group);
        // Tapping the first tag, k2, searches it and moves it to index 19, so k3 becomes index 0.
        group.getChildAt(0).performClick();
        waitFor(() -> searches().size() == 1);
        assertTrue(query(searches().get(0)).contains("keyword=k2"));
        assertEquals("k2", SearchHistory.getHistory().get(19));
        assertEquals("k3", SearchHistory.getHistory().get(0));

        view(R.id.search_clear_history).performClick();
        // Clearing writes an empty JSON array under the search/history key and hides the history
        // layout.
        assertEquals("[]", DiskCache.getString("search", "history", ""));
        assertFalse(shown(R.id.search_history_layout));
    }

    @Test
    public void pagesAreLoadedInTurnUntilAnEmptyPage() throws Exception {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.SEARCH);
        // A keyword extra makes the screen search as soon as it opens; page 1 holds 8 rows.
        intent.putExtra("keyword", "公益");
        open(intent);
        waitFor(() -> rows().size() == 8);
        assertEquals(1, searches().size());

        // near the end of the list the next page is asked for and appended
        list().setSelection(7);
        // Selecting row 7 of 8 brings the list near its end, which asks for page 2; its two rows
        // bring the total to 10.
        waitFor(() -> rows().size() == 10);
        // the footer asks for the next page too: page 3 is empty and shows "no more"
        Field footer = SHPullToRefreshView.class.getDeclaredField("footerRefreshListener");
        // The footer's load-more listener is a private field, so reflection fetches it and calls
        // onLoadMore the way a pull would.
        footer.setAccessible(true);
        SHPullToRefreshView pull = view(R.id.search_pull_to_refresh);
        ((SHPullToRefreshView.OnFooterRefreshListener) footer.get(pull)).onLoadMore(pull);
        waitFor(() -> footer().getVisibility() == View.VISIBLE);
        // Page 3 is empty, so the count stays at 10 and the footer shows.
        assertEquals(10, rows().size());
        List<String> pages = new ArrayList<>();
        for (String r : searches()) {
            // The regex keeps only page=N from each decoded request, so distinct() can collapse a
            // repeated page 3.
            pages.add(query(r).replaceAll(".*(page=\\d+).*", "$1"));
        }
        // the scroll and the footer may both ask for page 3 (the later ask cancels the earlier one,
        // which reaches the server or not as the threads go)
        assertEquals(Arrays.asList("page=1", "page=2", "page=3"), pages.stream().distinct().collect(Collectors.toList()));
    }

    @Test
    public void sortAndBrandFilterAreSentAsParameters() throws Exception {
        // no results yet: the brand panel has nothing to show
        open(IntentRouter.getPageIntent(SHActivityType.SEARCH));
        // With no results there are no brands, so the brand header only shows a toast.
        view(R.id.search_list_header_brand).performClick();
        waitFor(() -> "该搜索结果无品牌信息".equals(toast()));

        // opened from a category: q names it
        Intent intent = IntentRouter.getPageIntent(SHActivityType.SEARCH);
        // A cateName extra searches that category and puts its name in the search box.
        intent.putExtra("cateName", "零食");
        open(intent);
        waitFor(() -> rows().size() == 2 && footer().getVisibility() == View.VISIBLE);
        // The category open makes two requests, its short first page and the empty page 2, and
        // both carry q=cateName:零食; index 1 is the second of them.
        assertTrue(query(searches().get(1)).contains("q=cateName:零食"));
        assertEquals("零食", ((EditText) view(R.id.search_edit_text)).getText().toString());

        // a new keyword drops the category; sort by price keeps the keyword
        EditText edit = view(R.id.search_edit_text);
        edit.setText("公益");
        // A key-up of Enter submits the typed keyword.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> searches().size() == 3 && rows().size() == 8);
        // The keyword search sends no q, so the category is dropped.
        assertFalse(query(searches().get(2)).contains("q="));
        view(R.id.search_list_header_sort).performClick();
        ViewGroup sorts = view(R.id.search_sort_layout_container);
        assertEquals(3, sorts.getChildCount());
        // The third sort option sends sort=price,asc and starts again from page=1, keeping the
        // keyword.
        sorts.getChildAt(2).performClick();
        waitFor(() -> searches().size() == 4 && !shown(R.id.search_loading_view));
        String sorted = query(searches().get(3));
        assertTrue(sorted, sorted.contains("sort=price,asc") && sorted.contains("keyword=公益") && sorted.contains("page=1"));
        assertEquals("[山间]山间 红枣片 200g", rows().get(0));

        // the brand panel lists the result's brands; a brand filters, keeping keyword and sort
        view(R.id.search_list_header_brand).performClick();
        ViewGroup brands = view(R.id.search_brand_layout_container);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < brands.getChildCount(); i++) {
            names.add(((TextView) brands.getChildAt(i).findViewById(R.id.search_sort_item_name)).getText().toString());
        }
        assertEquals(Arrays.asList("花语", "海屿", "山间", "禾木"), names);
        // Brands are listed in the order asserted above; index 3 is 禾木.
        brands.getChildAt(3).performClick();
        waitFor(() -> footer().getVisibility() == View.VISIBLE);
        String filtered = query(searches().get(4));
        // The brand is sent in q as brandZhName, while the price sort stays.
        assertTrue(filtered, filtered.contains("q=brandZhName:禾木") && filtered.contains("sort=price,asc"));
        assertEquals(Arrays.asList("[禾木]禾木 竹纤维毛巾 3条装", "[禾木]禾木 正山小种红茶 100g", "[禾木]禾木 正山小种红茶 250g"), rows());
    }

    List<String> tags() {
        ViewGroup group = view(R.id.search_history_view_group);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((SHTagView) group.getChildAt(i)).getText());
        }
        return texts;
    }

    static String query(String request) throws Exception {
        // Decoding lets the checks match the Chinese values and q's colon as written.
        return URLDecoder.decode(request, "UTF-8");
    }
}
