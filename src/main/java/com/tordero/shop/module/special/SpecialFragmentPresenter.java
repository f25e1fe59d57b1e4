/*
 * Drives the special screen's pager of four day pages and its optional header. initData looks up
 * both views and shows the header when the arguments ask for it. refreshView then builds the
 * adapter once, reports page changes, opens on page 1 and subscribes to SpecialEvent so other code
 * can step pages. The current page index is broadcast as SpecialIndexEvent on selection, on first
 * setup and on resume once the pager exists; onDestroy releases the subscription.
 */
package com.tordero.shop.module.special;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.view.WrapContentHeightViewPager;
import com.tordero.shop.module.special.event.SpecialEvent;
import com.tordero.shop.module.special.event.SpecialIndexEvent;
import com.tordero.shop.module.special.view.BlackSpecialHeaderView;
import com.tordero.shop.res2.AppResources;

import rx.Subscription;

public class SpecialFragmentPresenter extends BaseViewModel {
    BlackSpecialHeaderView headerView;
    private WrapContentHeightViewPager viewPager;
    SpecialPagerAdapter pagerAdapter;

    Subscription eventSubscription3;

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    public SpecialFragmentPresenter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initData() {
        headerView = (BlackSpecialHeaderView) findView(AppResources.IdRes.home_special_header);
        viewPager = (WrapContentHeightViewPager) findView(AppResources.IdRes.buyer_special_view_pager);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing showHeader key reads as false, so the header keeps the layout's
            // visibility; this code never hides it.
            boolean showHeader = bundle.getBoolean("showHeader");
            if (showHeader) {
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void refreshView() {
        // The null check limits setup to the first refreshView; running it again would add a
        // second page listener and replace the adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new SpecialPagerAdapter(activity.getSupportFragmentManager());
            // The limit equals the page count (4), so every day page stays alive while swiping.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    EventBus.getDefault().post(new SpecialIndexEvent(position));
                    Analytics.onEvent("page_special_" + position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewPager.setAdapter(pagerAdapter);
            // Page 1 maps to specialDay 0 in the adapter; the post below announces this starting
            // index explicitly.
            viewPager.setCurrentItem(1);
            EventBus.getDefault().post(new SpecialIndexEvent(1));
        }
        if (eventSubscription3 == null) {
            eventSubscription3 = EventBus.getDefault().subscribe(SpecialEvent.class, event -> handleSpecialEvent((SpecialEvent) event), throwable -> onError((Throwable) throwable));
        }
    }

    /**
     * next advances only if the pager has more children than the new index; last then steps back
     * from that possibly advanced index. Example: on page 1 with both flags set, currentItem
     * becomes 2 (moving there if getChildCount() > 2), then last moves to 1.
     */
    private void handleSpecialEvent(SpecialEvent event) {
        int currentItem = viewPager.getCurrentItem();
        if (event.next) {
            currentItem++;
            if (viewPager.getChildCount() > currentItem) {
                viewPager.setCurrentItem(currentItem);
            }
        }
        if (event.last) {
            if (currentItem > 0) {
                viewPager.setCurrentItem(currentItem - 1);
            }
        }
    }

    static void onError(Throwable throwable) {
    }

    protected SpecialPresenter initPresenter() {
        return new SpecialPresenter(this);
    }

    @Override
    public void onError(int tag) {
        super.onError(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // viewPager is null until initData runs, so an earlier resume posts nothing.
        if (viewPager != null){
            EventBus.getDefault().post(new SpecialIndexEvent(viewPager.getCurrentItem()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops SpecialEvent delivery so a destroyed presenter no longer moves its pager.
        unsubscribe(eventSubscription3);
    }
}
