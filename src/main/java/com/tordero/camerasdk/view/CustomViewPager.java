/*
 * A ViewPager whose swiping can be switched off: while pagingEnabled is false, both touch handlers
 * return false without calling the superclass, so swipes neither turn pages nor get taken away
 * from child views.
 */
package com.tordero.camerasdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    /**
     * Defaults to false, so swiping stays off until setPagingEnabled(true) is called.
     */
    private boolean pagingEnabled;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
