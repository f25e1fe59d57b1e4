/*
 * A SwipeRefreshLayout whose scroll state comes from a ScrollCallback. canChildScrollUp asks the
 * callback when one is set. On DOWN, dispatchTouchEvent reads the callback's offset and range to
 * decide whether a later upward MOVE hands the gesture to the parent. Without a callback, both
 * methods fall back to the standard layout behavior. Scroll changes are forwarded to an optional
 * listener.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义SwipeToRefresh
 */
public class SHSwipeToRefresh extends SwipeRefreshLayout {

    public SHSwipeToRefresh(Context context) {
        super(context);
    }

    public SHSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private ScrollCallback scrollCallback;
    boolean atBottom = true, atTop = true;
    float lastTouchY = 0, lastTouchX = 0;
    boolean dragAllowed = true;
    int scrollRange = -1;

    public void setCanChildScrollUpCallback(ScrollCallback callback) {
        scrollCallback = callback;
    }

    @Override
    public boolean canChildScrollUp() {
        // With a callback set, its answer alone decides whether a scrollable child blocks the
        // refresh gesture.
        if (scrollCallback != null)
            return scrollCallback.isScrollable();
        return super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollCallback == null) return super.dispatchTouchEvent(ev);
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getRawY();
            lastTouchX = ev.getRawX();

            // The callback's range and offset are compared directly, so both must use the same
            // units; a range of 0 or less never counts as the bottom.
            int scrollRange = scrollCallback.getScrollRange();

            //初始化参数
            dragAllowed = true;
            if(scrollRange > 0) {
                int scrollOffset = scrollCallback.getScrollOffset();

                if(scrollOffset >= scrollRange -2) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            } else {
                atBottom = false;
            }
            // atTop is cleared on every DOWN, so after any DOWN only the bottom rule can release a
            // gesture here.
            atTop = false;
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            float rx = ev.getRawX() ;
            float pureVerticalTouch = Math.abs(rx - lastTouchX);
            float osY = ev.getRawY();
            float ty = lastTouchY - osY;
            if(!dragAllowed) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else if(atBottom) {
                // The gesture is released when the finger has moved more than 5 px up since DOWN,
                // and more up than sideways; for example, 20 px up with 6 px sideways.
                if(ty > 5.0F && ty > pureVerticalTouch) {
                    dragAllowed = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            } else if(atTop) {
                if(ty < -5.0F && -ty > pureVerticalTouch) {
                    dragAllowed = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }
        getParent().requestDisallowInterceptTouchEvent(dragAllowed);
        boolean consumed =  super.dispatchTouchEvent(ev);
        return consumed;
    }

    public interface ScrollCallback {
        boolean isScrollable();
        int getScrollOffset();
        int getScrollRange();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null) {
            scrollListener.onScrolled(l ,t, oldl, oldt);
        }
    }

    SHDragListView.ScrollListener scrollListener;
    public void setScrollListener(SHDragListView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
