/*
 * Decides, for each touch gesture, whether this ListView keeps a vertical drag or hands it to its
 * parent. On DOWN, dispatchTouchEvent records the start point and whether the list rests at its
 * top or bottom edge. On each MOVE it measures the total travel from that start, and when the
 * finger pushes past the edge the list rests on, it stops the list from taking the gesture and
 * lets the parent intercept. onScrollChanged fills the scroll range once, which enables the bottom
 * check, and forwards every scroll to an optional listener.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 智能Drag解决方案
 * 解决ListView的落地回弹时拖动问题
 * 并能根据Touch Slop判断是否应该传递给父容器
 *
 */
public class SHDragListView extends ListView {

    public SHDragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SHDragListView(Context context) {
        this(context, null);
    }

    public SHDragListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    boolean atBottom = true, atTop = true;
    float lastTouchY = 0, lastTouchX = 0;
    /**
     * dragAllowed stays true from DOWN until a MOVE releases the gesture; once it is false, every
     * later MOVE returns false without reaching the list until the next DOWN resets it.
     */
    boolean dragAllowed = true;
    /**
     * -1 means no scroll change has been seen yet. It is filled on the first one and kept from then
     * on; the bottom check runs only while it is above 0.
     */
    int scrollRange = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getRawY();
            lastTouchX = ev.getRawX();
            //初始化参数
            dragAllowed = true;
            // Offset, extent and range are all in the list's own scroll units, and the range is
            // read now, so rows added since count. Two units of tolerance absorb rounding.
            if(scrollRange > 0 && computeVerticalScrollOffset() + computeVerticalScrollExtent() >= computeVerticalScrollRange() - 2) {
                atBottom = true;
            } else {
                atBottom = false;
            }
            // The list counts as at the top only when row 0 is shown and its top edge rests
            // exactly on the top padding; an empty list also counts as at the top.
            if(getFirstVisiblePosition() == 0) {
                if(getChildCount() > 0) {
                    if(getChildAt(0).getTop() == getPaddingTop()) {
                        atTop = true;
                    } else {
                        atTop = false;
                    }
                } else {
                    atTop = true;
                }

            } else {
                atTop = false;
            }
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            float rx = ev.getRawX() ;
            // ty is positive when the finger has moved up since DOWN, because lastTouchY is only
            // set on DOWN. A release needs more than 5 px of vertical travel, and more vertical
            // than horizontal; for example, 12 px up with 4 px sideways while at the bottom hands
            // the gesture to the parent.
            float pureVerticalTouch = Math.abs(rx - lastTouchX);
            float osY = ev.getRawY();
            float ty = lastTouchY - osY;
            if(!dragAllowed) {
                //禁止
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else if(atBottom) {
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
        // Any gesture that has not been released asks the parent not to intercept, so the list
        // keeps it.
        getParent().requestDisallowInterceptTouchEvent(dragAllowed);
        boolean consumed =  super.dispatchTouchEvent(ev);
        return consumed;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(scrollRange < 0) {
            scrollRange = computeVerticalScrollRange();
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null) {
            scrollListener.onScrolled(l ,t, oldl, oldt);
        }
    }

    ScrollListener scrollListener;
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldLeft, int oldTop);
    }
}
