/*
 * Drives the tabbed graphic detail screen. initData looks up the tab strip, the pager and the
 * back-to-top view. refreshView then builds a DetailGraphicAdapter from the "id" argument and
 * links the tabs to the pages. initData must run before refreshView, because refreshView uses the
 * views it stores. A back-to-top tap posts a DetailToTopEvent on the shared event bus, and
 * selecting the second page records an analytics event.
 */
package com.tordero.shop.module.detail.graphic;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.module.detail.graphic.event.DetailToTopEvent;
import com.tordero.shop.res.R;

public class DetailGraphicView extends BaseViewModel {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    DetailGraphicAdapter pagerAdapter;
    private View backToTopView;


    public DetailGraphicView(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    @Override
    public void initData() {
        tabLayout = (TabLayout) findView(R.id.detail_graphic_tab);
        viewPager = (ViewPager) findView(R.id.detail_graphic_view_pager);
        backToTopView = findView(R.id.detail_back_to_top);
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackToTopClick(view);
            }
        });
    }

    /**
     * Static because it uses no instance state. Each tap posts a new DetailToTopEvent.
     */
    static void onBackToTopClick(View view) {
        EventBus.getInstance().post(new DetailToTopEvent());
    }

    @Override
    public void refreshView() {
        Bundle bundle = getArguments();
        // Without arguments there is no id to pass to the first page, so the hosting activity is
        // finished and no tabs are built.
        if (bundle == null) {
            finishActivity();
            return;
        }
        String id = bundle.getString("id");
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        // A new adapter is created on every refresh.
        pagerAdapter = new DetailGraphicAdapter(fragment.getChildFragmentManager(), id);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 1 is the second tab, which the adapter fills with a DetailDesFragment.
                if (1 == i) {
                    Analytics.onEvent("detail_info");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    protected DetailGraphicPresenter initPresenter() {
        return new DetailGraphicPresenter(this);
    }

}
