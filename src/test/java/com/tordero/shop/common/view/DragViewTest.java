/*
 * Checks when SHDragListView and SHDragScrollView keep an upward drag from their parent. Each view
 * is wrapped in a Parent that records the last requestDisallowInterceptTouchEvent value, laid out
 * at 300 by 300 px, then fed a down and an upward move by keepsPullUp. True means the view kept
 * the drag; false means it let the parent take it.
 */
package com.tordero.shop.common.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.tordero.testing.ServerTest;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DragViewTest extends ServerTest {

    /** A parent that keeps the last intercept request of its child. */
    static class Parent extends FrameLayout {
        boolean disallowed;

        Parent(View child) {
            super(app());
            // Adding the child makes this its parent, which keepsPullUp casts to Parent, so each
            // view must be wrapped before it is checked.
            addView(child);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            disallowed = disallowIntercept;
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    static void layout(View v) {
        // Run again after each change to selection or content, so the check sees the view as it is
        // now.
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 300, 300);
    }

    /** A finger down, then 20 px higher: whether the view keeps the drag from its parent. */
    static boolean keepsPullUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // From y 200 to y 180: dy is -20, an upward pull.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 180, 0));
        return ((Parent) v.getParent()).disallowed;
    }

    @Test
    public void listHandsAPullUpToItsParentOnlyAtItsLastRow() {
        SHDragListView list = new SHDragListView(app());
        list.setAdapter(new ArrayAdapter<>(app(), android.R.layout.simple_list_item_1, Collections.nCopies(20, "row")));
        new Parent(list);
        layout(list);
        assertTrue(keepsPullUp(list));
        // Index 19 is the last of the 20 rows.
        list.setSelection(19);
        layout(list);
        assertFalse(keepsPullUp(list));
    }

    @Test
    public void scrollViewReadsItsBottomFromTheContentAsItIsNow() {
        SHDragScrollView scroll = new SHDragScrollView(app());
        View content = new View(app());
        content.setMinimumHeight(1000);
        scroll.addView(content);
        new Parent(scroll);
        layout(scroll);
        // 700 plus the 300 px height reaches 1000, the content's end, so the view leaves the pull
        // to the parent.
        scroll.scrollTo(0, 700);
        assertFalse(keepsPullUp(scroll));
        // content added below: the same place is no longer the bottom
        content.setMinimumHeight(2000);
        layout(scroll);
        // 700 + 300 = 1000 now falls short of 2000, so the view keeps the pull.
        assertTrue(keepsPullUp(scroll));
    }
}
