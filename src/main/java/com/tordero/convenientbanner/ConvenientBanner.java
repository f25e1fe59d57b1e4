/*
 * Wraps a ViewPager in a RelativeLayout and maps its pages onto a list of items. When looping, the
 * adapter reports LOOP_TIMES copies of the list. Every pager position is turned into an item index
 * with a modulo before it reaches the holder, the dots or the outside listener. Turning posts a
 * self-repeating Runnable on this view, and each data or mode change rebuilds all pages and
 * returns the pager to the same item.
 */
package com.tordero.convenientbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordero.convenientbanner.holder.CBViewHolderCreator;
import com.tordero.convenientbanner.holder.Holder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages built by a Holder: optional looping, auto turning, dot indicator and an extra
 * page after the last item (the right indicator).
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT(RelativeLayout.ALIGN_PARENT_LEFT),
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT),
        CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

        final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    // 循环时页数为数据条数的倍数, 从中间开始
    private static final int LOOP_TIMES = 1000;

    private final BannerPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> points = new ArrayList<>();
    private List<T> items = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int[] indicatorRes;
    private boolean canLoop = true;
    private boolean rightIndicator;
    private boolean turning;
    private long turningTime;

    /**
     * Each run moves one page on and reposts itself. The modulo sends the last page back to 0,
     * which without looping is an animated scroll back across every page. With no pages it stops
     * reposting, and only startTurning schedules it again.
     */
    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (turning && getAdapterCount() > 0) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % getAdapterCount());
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // canLoop is read from XML with true as the default. There are no items yet, so looping
        // only takes effect once more than one item arrives.
        TypedArray a = context.obtainStyledAttributes(attrs, ConvenientBannerResources.StyleableResources.ConvenientBanner);
        canLoop = a.getBoolean(ConvenientBannerResources.StyleableResources.ConvenientBanner_canLoop, true);
        a.recycle();

        viewPager = new BannerPager(context);
        viewPager.setId(ConvenientBannerResources.IdResources.cbLoopViewPager);
        try {
            // 翻页动画时长由 PageScroller 决定
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new PageScroller(context));
        } catch (Exception e) {
            // 保留 ViewPager 自带的 Scroller
        }
        viewPager.setAdapter(new BannerAdapter());
        // Positions are converted to item indices here, so outside listeners never see the
        // repeated page numbers; the dots are refreshed on every selection before the listener is
        // told.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updatePoints();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setId(ConvenientBannerResources.IdResources.loPageTurningPoint);
        // 10 dp of padding around the dot row, converted to pixels with the screen density.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        addView(indicatorLayout);
        // The dots sit at the bottom center until setPageIndicatorAlign is called again.
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * The creator's holder must be a Holder of this banner's item type; items may be null.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> items) {
        // The creator must be set before the pager builds pages, since instantiateItem calls it
        // for every page; null items keep the current list.
        this.holderCreator = holderCreator;
        if (items != null) {
            setItems(items);
        }
        return this;
    }

    public ConvenientBanner setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
        return this;
    }

    public void notifyDataSetChanged() {
        // The item index is taken before the adapter count changes and restored afterwards. If the
        // new list is too short, for example 3 items after sitting on item 4, the banner goes back
        // to item 0.
        int current = toRealPosition(viewPager.getCurrentItem());
        viewPager.getAdapter().notifyDataSetChanged();
        if (indicatorRes != null) {
            // Dots are rebuilt only if an indicator was set, so their number follows the new item
            // count.
            setPageIndicator(indicatorRes);
        }
        setcurrentitem(current < getAdapterCount() ? current : 0);
    }

    /**
     * page_indicator[0] is the normal dot, page_indicator[1] the selected one.
     */
    public ConvenientBanner setPageIndicator(int[] page_indicator) {
        indicatorRes = page_indicator;
        indicatorLayout.removeAllViews();
        points.clear();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        // One dot per item; the right indicator page gets none.
        for (int i = 0; i < items.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(margin, 0, margin, 0);
            indicatorLayout.addView(point);
            points.add(point);
        }
        updatePoints();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dot row always sits at the bottom and align adds only the horizontal rule. Each call
        // replaces the layout params, so rules from earlier calls do not pile up.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(align.rule);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        // The item index is read under the old mode, so switching keeps the same item whether it
        // maps to a repeated page or a plain one.
        int current = toRealPosition(viewPager.getCurrentItem());
        this.canLoop = canLoop;
        viewPager.getAdapter().notifyDataSetChanged();
        setcurrentitem(current);
    }

    /**
     * Adds a page after the last item, built by the holder with isRightIndicator true. It is
     * reached only when the banner does not loop, at position getCount().
     */
    public void setRightIndicator(boolean rightIndicator) {
        this.rightIndicator = rightIndicator;
        // The current page is not moved here.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setManualPageable(boolean manualPageable) {
        // Only swiping is affected; turning and setcurrentitem still change pages.
        viewPager.manualPageable = manualPageable;
    }

    public void setcurrentitem(int position) {
        // Looping starts from the middle copy so both directions have room. With 3 items and
        // position 1 the pager goes to 3 * 500 + 1 = 1501, and 1501 % 3 gives back 1. The jump is
        // not animated.
        viewPager.setCurrentItem(isLooping() ? items.size() * (LOOP_TIMES / 2) + position : position, false);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Number of items, the right indicator page not counted.
     */
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public ConvenientBanner startTurning(long turningTime) {
        // Removing any pending run first keeps repeated calls from stacking several timers.
        removeCallbacks(turningTask);
        this.turningTime = turningTime;
        turning = true;
        postDelayed(turningTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }

    /**
     * Stops turning for good when the page that holds the banner goes away.
     */
    public void destroy() {
        stopTurning();
        pageChangeListener = null;
    }

    private boolean isLooping() {
        // A single item never loops, so it cannot be swiped onto copies of itself.
        return canLoop && getCount() > 1;
    }

    private int getAdapterCount() {
        return viewPager.getAdapter().getCount();
    }

    private int toRealPosition(int position) {
        // Outside looping, positions pass through unchanged, so the right indicator page maps to
        // getCount().
        return isLooping() ? position % getCount() : position;
    }

    private void updatePoints() {
        int current = toRealPosition(viewPager.getCurrentItem());
        for (int i = 0; i < points.size(); i++) {
            // indicatorRes is read only when dots exist, that is after setPageIndicator. On the
            // right indicator page no index matches, so every dot shows as normal.
            points.get(i).setImageResource(indicatorRes[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (isLooping()) {
                // The right indicator page is left out while looping.
                return ConvenientBanner.this.getCount() * LOOP_TIMES;
            }
            return ConvenientBanner.this.getCount() + (rightIndicator ? 1 : 0);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // A new holder is made for every page, so no holder is shared between pages.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            int real = toRealPosition(position);
            // Only the index one past the last item can be the extra page. It gets createView but
            // no updateUI, since it has no item.
            boolean isRightIndicator = real == ConvenientBanner.this.getCount();
            View view = holder.createView(getContext(), isRightIndicator);
            if (!isRightIndicator) {
                holder.updateUI(getContext(), view, real, items.get(real));
            }
            container.addView(view);
            // The page view itself is the key object, which is why isViewFromObject compares
            // identity.
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据变化后重建所有页
            return POSITION_NONE;
        }
    }

    /**
     * ViewPager whose swiping can be turned off.
     */
    static class BannerPager extends ViewPager {
        boolean manualPageable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Returning false while disabled passes the touch on to other views. Both methods are
            // overridden, so the pager can neither start nor continue a drag.
            return manualPageable && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }
    }
}
