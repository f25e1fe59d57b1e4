/*
 * ViewPager whose height follows one child's natural height rather than the parent's constraint.
 * onMeasure measures once so that children are laid out, then picks a child and remeasures it with
 * an unbounded height. It then measures the pager again with that height fixed. maxHeight and
 * cachedWidth keep their values across measure passes.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.tordero.shop.common.view.screen.ScreenUtils;

public class WrapContentHeightViewPager extends ViewPager {

    int maxHeight = 0;
    int cachedWidth;
    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // choose the child view to measure
        View view = null;
        int currentItem = getCurrentItem();
        int offscreenPageLimit = getOffscreenPageLimit();
        // The child measured is at the current item's index when that is below the offscreen
        // limit, otherwise at the offscreen limit's index.
        if(currentItem<offscreenPageLimit){
            view = getChildAt(currentItem);
        }else{
            view = getChildAt(offscreenPageLimit);
        }
        if(view!=null){
            // measure the child with an unbounded height
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = view.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }


        // Whole measure specs are compared, mode bits included. With child heights 300 then 200 on
        // a 1920-pixel screen, the first pass stores spec(300); the second is not larger, so
        // spec(200) is raised to spec(1920).
        if(heightMeasureSpec>maxHeight){
            maxHeight = heightMeasureSpec;
        }else{
            if(cachedWidth==0){
                // Holds the screen height as an EXACTLY spec, computed only on first use.
                cachedWidth = ScreenUtils.getScreenHeight(getContext());
                cachedWidth = MeasureSpec.makeMeasureSpec(cachedWidth, MeasureSpec.EXACTLY);
            }
            if(heightMeasureSpec<cachedWidth){
                heightMeasureSpec = cachedWidth;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
