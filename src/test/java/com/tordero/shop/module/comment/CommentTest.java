/*
 * Robolectric tests of the comment list for one product, which needs both spuId and skuId. Pages
 * come from the comment list endpoint, and a pull up at the end of the list loads the next page. A
 * footer appears once no more pages will come. The first page is cached, so a second open shows
 * rows while the server is delayed.
 */
package com.tordero.shop.module.comment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordero.charityshop.R;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.tordero.shop.module.detail.DetailTest.asked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentTest extends ServerTest {

    /**
     * A null id is left off the intent entirely, which is how the last test opens the page with
     * one id missing.
     */
    static CommentActivity open(String spuId, String skuId) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.COMMENT);
        if (spuId != null) intent.putExtra("spuId", spuId);
        if (skuId != null) intent.putExtra("skuId", skuId);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /**
     * Counts comments without the end footer. For example, getCount 7 with one footer gives 6
     * rows.
     */
    static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** A finger dragging the list up from its bottom. */
    static void pullUp(View v) {
        // All events share one timestamp. The finger presses at y 400, moves from 380 to 100 in
        // 20-pixel steps (15 moves), and lifts at 100.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 100; y -= 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void commentsPageToTheEnd() {
        loginAs("wx-owner");
        CommentActivity a = open("11", "101");
        ListView list = a.findViewById(R.id.comment_recycler_view);
        waitFor(() -> list.getAdapter() != null && rows(list) == 5);
        // asked is the DetailTest helper; it matches the query parameters in any order.
        assertTrue(asked("api/shop/comment/commentList", "spuId=11", "skuId=101", "page=1"));
        assertEquals("补水效果很好", ((TextView) list.getChildAt(0).findViewById(R.id.comment_content)).getText().toString());
        // No footer yet, because a second page is still to come.
        assertEquals(0, list.getFooterViewsCount());

        // scrolled to the end, a pull up loads the next page
        list.setSelection(4);
        waitFor(() -> list.getLastVisiblePosition() == 4);
        pullUp(a.findViewById(R.id.comment_pull_to_refresh_view));
        // The second page adds one row and is the last, so the end footer appears.
        waitFor(() -> rows(list) == 6);
        assertTrue(asked("api/shop/comment/commentList", "spuId=11", "skuId=101", "page=2"));
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void firstPageIsCachedAndBothIdsAreNeeded() {
        loginAs("wx-owner");
        ListView first = open("14", "106").findViewById(R.id.comment_recycler_view);
        waitFor(() -> first.getAdapter() != null && rows(first) == 2);
        // one page only: the end footer shows at once
        assertEquals(1, first.getFooterViewsCount());

        // The delay holds back the fresh answer while the assertions run. The two rows seen at
        // once therefore come from the cache of the first open, and the loading view stays hidden.
        server.setDelay("api/shop/comment/commentList", 3000);
        CommentActivity again = open("14", "106");
        ListView list = again.findViewById(R.id.comment_recycler_view);
        assertEquals(2, rows(list));
        assertEquals(View.GONE, again.findViewById(R.id.comment_loading_view).getVisibility());
        server.setDelay("api/shop/comment/commentList", 0);

        // With either id missing, the page finishes during setup.
        assertTrue(open("11", null).isFinishing());
        assertTrue(open(null, "101").isFinishing());
    }
}
