/*
 * Hands a ScrollView's vertical drag to its parent once the finger pushes past the edge the view
 * rests on. Each DOWN records the start point and whether scrollY sits at the top or bottom. Each
 * MOVE that travels more than 5 px past that edge, more vertically than sideways, releases the
 * gesture to the parent until the next DOWN. onScrollChanged fills the range once and notifies an
 * optional listener.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 智能Drag解决方案
 * 解决ScrollView的落地回弹时拖动问题
 * 并能根据Touch Slop判断是否应该传递给父容器
 *
 */
public class SHDragScrollView extends ScrollView {

    public SHDragScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SHDragScrollView(Context context) {
        this(context, null);
    }

    public SHDragScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    boolean atBottom = true, atTop = true;
    float lastTouchY = 0, lastTouchX = 0;
    boolean dragAllowed = true;
    int scrollRange = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getRawY();
            lastTouchX = ev.getRawX();
            //初始化参数
            dragAllowed = true;
            // A two-pixel tolerance applies. For example, with range 1000 and height 600, scrollY
            // 398 counts as bottom. The range is read now, so content that grew or shrank counts.
            if(scrollRange > 0 && getScrollY() + getMeasuredHeight() >= computeVerticalScrollRange() - 2) {
                atBottom = true;
            } else {
                atBottom = false;
            }
            // A scrollY below 2 counts as the top, the same two-pixel tolerance the bottom check
            // uses.
            if(getScrollY() < 2) {
                atTop = true;
            } else {
                atTop = false;
            }
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            float rx = ev.getRawX() ;
            float pureVerticalTouch = Math.abs(rx - lastTouchX);
            float osY = ev.getRawY();
            float ty = lastTouchY - osY;
            // Once a MOVE has released the gesture, later MOVEs return false without scrolling,
            // and the parent stays free to intercept.
            if(!dragAllowed) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else if(atBottom) {
                // ty is the upward travel since DOWN. At the bottom, a push up of more than 5 px
                // releases the drag; at the top, a pull down of more than 5 px does. In both cases
                // the vertical travel must also exceed the horizontal travel.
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
        // Otherwise the parent is told not to intercept, so this view keeps the drag.
        getParent().requestDisallowInterceptTouchEvent(dragAllowed);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The range is computed once on the first scroll and kept afterwards; until then the view
        // never counts as at the bottom.
        if(scrollRange < 0) {
            scrollRange = computeVerticalScrollRange();
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null) {
            scrollListener.onScrolled(l ,t, oldl, oldt);
        }
    }

    ScrollViewListener scrollListener;
    public void setScrollListener(ScrollViewListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollViewListener {
        void onScrolled(int l, int t, int oldLeft, int oldTop);
    }
}
