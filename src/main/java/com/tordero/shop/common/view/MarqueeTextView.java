/*
 * A TextView that keeps its marquee running whether or not it holds focus.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
        enableMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        enableMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        enableMarquee();
    }

    /**
     * Left empty, without calling super, so a change of focus does not stop the marquee.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    @Override
    public boolean isFocused() {
        // TextView runs a marquee only when the view is focused or selected, so this always
        // reports focus.
        return true;
    }

    /**
     * Selection is the other condition for the marquee; it is set once at construction.
     */
    private void enableMarquee() {
        setSelected(true);
    }
}
