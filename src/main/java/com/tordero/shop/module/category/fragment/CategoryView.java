/*
 * Drives the category screen's widgets: a banner carousel, a search bar, and a tab strip over a
 * pager of category item pages, plus a second search bar and tab strip inside a float container
 * that appears once the page scrolls past the search bar. initData binds the views and listeners,
 * and refreshView builds the pager adapter once. CategoryPresenter then calls showCategories and
 * showBanners with network or cached data. Banner auto-turning follows the lifecycle: it stops on
 * pause, restarts on resume only when more than one banner was shown, and the banner is destroyed
 * along with the view.
 */
package com.tordero.shop.module.category.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordero.analytics.Analytics;
import com.tordero.convenientbanner.ConvenientBanner;
import com.tordero.shop.category.R;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.BannerImageHolder;
import com.tordero.shop.common.view.ObservableScrollView;
import com.tordero.shop.common.view.WrapContentHeightViewPager;
import com.tordero.shop.module.category.entities.BannerResult;
import com.tordero.shop.module.category.entities.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryView extends BaseViewModel {

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    private ActivityTitleBar titleBar;
    private ConvenientBanner banner;
    BannerImageHolder bannerHolder;
    private LinearLayout searchBar;
    private ObservableScrollView scrollView;
    private TabLayout tabLayout;
    private LinearLayout floatContainer;
    private LinearLayout searchFloat;
    private TabLayout floatTabLayout;
    private WrapContentHeightViewPager viewPager;
    CategoryFragmentAdapter adapter;

    public CategoryView(BaseFragment baseFragment) {
        super(baseFragment);
    }

    @Override
    public void initData() {
        scrollView = (ObservableScrollView) findView(R.id.category_scroll_view);
        titleBar = (ActivityTitleBar) findView(R.id.category_title);
        banner = (ConvenientBanner) findView(R.id.category_banner);
        searchBar = (LinearLayout) findView(R.id.category_search_bar);
        tabLayout = (TabLayout) findView(R.id.category_tab_layout);
        floatContainer = (LinearLayout) findView(R.id.category_float_container);
        searchFloat = (LinearLayout) findView(R.id.category_search_float);
        floatTabLayout = (TabLayout) findView(R.id.category_tab_layout_float);
        viewPager = (WrapContentHeightViewPager) findView(R.id.category_view_pager);
        titleBar.setLeftVisible(false);
        titleBar.setLeftClickListener(v -> onBackClick(v));
        // Users without a shop get a black search bar and no banner; users with a shop get a
        // translucent white bar (ARGB alpha 0x20) over a visible banner.
        if (!UserPrefs.hasShop()) {
            searchBar.setBackgroundColor(context.getResources().getColor(R.color.black));
            banner.setVisibility(View.GONE);
        } else {
            searchBar.setBackgroundColor(0x20FFFFFF);
            banner.setVisibility(View.VISIBLE);
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            // The holder is created once and kept if initData runs again, and the page factory
            // returns that same holder each time.
            if (bannerHolder == null) {
                bannerHolder = new BannerImageHolder(context, 185);
                bannerHolder.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            banner.setPages(() -> getBannerHolder(), null);

        }

        // One listener serves both search bars; it copies this fragment's arguments into the
        // search intent when there are any.
        View.OnClickListener onSearchClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = IntentRouter.getPageIntent(SHActivityType.SEARCH);
                Bundle data = getArguments();
                if (data != null) {
                    intent.putExtras(data);
                }
                activity.startActivity(intent);
            }
        };
        searchBar.setOnClickListener(onSearchClick);
        searchFloat.setOnClickListener(onSearchClick);

        scrollView.setScrollViewListener((scrollView, x, y, oldX, oldY) -> onScrollChanged(scrollView, x, y, oldX, oldY));
    }

    private void onBackClick(View v) {
        finishActivity();
    }

    Object getBannerHolder() {
        return bannerHolder;
    }

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Shows the float container once the scroll offset passes the search bar's top and hides
        // it otherwise; the visibility checks avoid setting a value that is already in place.
        // Example: with the bar's top at 300, scrollY 301 shows it and scrollY 300 hides it.
        if (scrollView.getScrollY() > searchBar.getTop()) {
            if (floatContainer.getVisibility() == View.GONE) {
                floatContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (floatContainer.getVisibility() == View.VISIBLE) {
                floatContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshView() {
        // The adapter and tab wiring are created only on the first call, and later refreshes leave
        // them in place; both tab layouts bind to the same pager, so they show the same selection.
        if (adapter == null) {
            adapter = new CategoryFragmentAdapter(activity.getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            floatTabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // When the page changes while the screen is scrolled past the search bar, the
                    // scroll is set to one pixel above the bar's top, the largest offset that
                    // fails onScrollChanged's check. Example: a top of 300 gives scrollY 299.
                    if (scrollView.getScrollY() > searchBar.getTop()) {
                        scrollView.setScrollY(searchBar.getTop() - 1);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    protected CategoryPresenter initPresenter() {
        return new CategoryPresenter(this);
    }


    public void showCategories(List<String> titles, List<List<CategoryItem>> itemLists) {
        // Relies on refreshView having created the adapter; notifyDataSetChanged makes the pager
        // and both tab strips reread the new titles and pages.
        adapter.setData(titles, itemLists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int error) {
        super.onError(error);
    }

    /**
     * Auto-turn interval passed to startTurning both in showBanners and in onResume.
     */
    final long bannerInterval = 3000L;
    /**
     * Number of banners last shown; onResume restarts turning only when it is greater than one.
     */
    int bannerCount = 0;

    public void showBanners(List<BannerResult.BannersBean> data) {
        if (data != null) {
            // images and urls are filled in the same order, so a click position indexes the link
            // of the image that was clicked.
            List<String> images = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            for (BannerResult.BannersBean banner : data) {
                images.add(banner.imageUrl);
                urls.add(banner.linkUrl);
            }
            if(UserPrefs.hasShop()) {
                banner.setItems(images);
                bannerCount = images.size();
                // A single banner stays fixed, with no swiping, looping or auto-turn. Any other
                // count, including an empty list, gets the indicator, looping and auto-turn.
                if (images.size() == 1) {
                    banner.setManualPageable(false);
                    banner.setCanLoop(false);
                    banner.stopTurning();
                } else {
                    banner.setManualPageable(true);
                    banner.setPageIndicator(new int[]{R.drawable.home_banner_point_normal, R.drawable.home_banner_point_select});
                    banner.setCanLoop(true);
                    banner.startTurning(bannerInterval);
                }
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        Analytics.onEvent("category_banner_scroll");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // The click listener captures this call's urls, so each new banner list replaces
                // the links that clicks use.
                bannerHolder.setOnItemClickListener((v, position, item) ->
                        onBannerClick(urls, v, position, item));
            }
        }
    }

    void onBannerClick(List<String> urls, View v, int position, String item) {
        // Event names use a 1-based position, so the first banner logs category_banner_click1.
        Analytics.onEvent("category_banner_click" + (position + 1));
        // Clicks whose position has no entry, or whose url is empty, do nothing beyond the
        // analytics event.
        if (urls != null && urls.size() > position) {
            String url = urls.get(position);
            if (!TextUtils.isEmpty(url)) {
                url = url.trim();
                // An app link ending with the category page type goes to the main page with extra
                // t set to 0. Any other url opens in a web view, passed as the untrimmed list
                // entry.
                if (IntentRouter.isAppLink(url) && url.endsWith(SHActivityType.CATEGORY.toString())) {
                    Intent intent = IntentRouter.getPageIntent(SHActivityType.MAIN);
                    intent.putExtra("t", 0);
                    Navigator.startIntent(activity, intent);
                } else {
                    Navigator.openWebViewInActivity(activity, urls.get(position), true);
                }
            }
        }
    }

    @Override
    public ActivityTitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onPause() {
        super.onPause();
        // banner is null until initData runs, so these lifecycle callbacks check it first.
        if (banner != null) {
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null && bannerCount > 1) {
            banner.startTurning(bannerInterval);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.destroy();
        }
    }
}
