/*
 * A LinearLayout that fills itself with the home_best_new_empty layout in every constructor.
 * ShopHeaderView uses it as the placeholder for an empty best-seller or newest card.
 */
package com.tordero.shop.module.shop.fragment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tordero.shop.resources3.R2;

public class BestNewEmptyView extends LinearLayout {
    
    public BestNewEmptyView(Context context) {
        super(context);
        init(context, null);
    }

    public BestNewEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BestNewEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    
    /**
     * Inflating with this view as the root adds the layout's views as children of this
     * LinearLayout, so no separate addView call is needed.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R2.Layout.home_best_new_empty, this);
    }
}
