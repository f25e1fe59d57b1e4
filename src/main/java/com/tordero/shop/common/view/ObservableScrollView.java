/*
 * A ScrollView that passes each change of scroll position to one optional listener, after the base
 * class has handled it.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * Only one listener is kept; setting a new one replaces it, and null stops the callbacks.
     */
    private ScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // x and y are the new scroll offsets in pixels and oldx and oldy the previous ones, as
            // given by the base class.
            scrollViewListener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    /**
     * 各种滚动的回调
     */
    public interface ScrollViewListener {
        /**
         * 滚动位置变化时回调
         */
        void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
