/*
 * Drives the home page: it looks up the views, wires scroll, click and pull-to-refresh handlers,
 * and owns a HomeDataLoader whose results come back through showHomeData, showErrorMessage,
 * onShopNotOpen or onError. refreshing and footerLoading mark pulls in progress and are cleared by
 * finishRefreshing on data, error and failure results. Subscriptions to RefreshEvent and
 * SpecialEvent are made once in refreshView and released in onDestroy. The four-page special
 * ViewPager gets its adapter built in refreshView, attaches it after a 100 ms delay in onResume,
 * and broadcasts page changes as SpecialIndexEvent.
 */
package com.tordero.shop.module.home;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.base.util.Logger;
import com.tordero.charityshop.R;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ObservableScrollView;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.common.view.WrapContentHeightViewPager;
import com.tordero.shop.module.home.entities.HomeResult;
import com.tordero.shop.module.home.view.HomeHeaderView;
import com.tordero.shop.module.main.event.RefreshEvent;
import com.tordero.shop.module.special.event.SpecialEvent;
import com.tordero.shop.module.special.event.SpecialIndexEvent;
import com.tordero.shop.module.special.event.SpecialRefreshEvent;
import com.tordero.shop.module.special.view.HomeSpecialHeaderView;
import com.tordero.view.SHPullToRefreshView;
import com.umeng.message.PushAgent;

import rx.Subscription;

/**
 * desc: 首页 ViewModel
 */

public class HomePresenter extends BaseViewModel {

    /**
     * Set while a header pull or RefreshEvent reload is in flight; onHeaderRefresh ignores new
     * pulls until finishRefreshing clears it.
     */
    boolean refreshing = false;
    boolean footerLoading = false;
    boolean initialized = false;
    Handler handler = new Handler();
    ObservableScrollView scrollView;
    private ActivityTitleBar titleBar;
    private HomeHeaderView headerView;
    private LoadingView loadingView;
    private ShopIconView backToTopView;
    private SHPullToRefreshView pullToRefreshView;
    /**
     * Both subscriptions are kept so refreshView subscribes only once and onDestroy can release
     * them.
     */
    Subscription refreshSubscription;
    Subscription specialSubscription;
    HomeSpecialHeaderView specialHeader;
    HomeSpecialHeaderView specialFloatHeader;

    private WrapContentHeightViewPager viewPager;
    /**
     * Built once in refreshView; setPagerAdapter later attaches it to the pager.
     */
    HomePagerAdapter pagerAdapter;

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    public HomePresenter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initData() {
        specialFloatHeader = (HomeSpecialHeaderView) findView(R.id.home_special_float_header);
        specialHeader = (HomeSpecialHeaderView) findView(R.id.home_special_header);
        scrollView = (ObservableScrollView) findView(R.id.home_scroll_view);

        titleBar = (ActivityTitleBar) findView(R.id.home_title_bar);
        pullToRefreshView = (SHPullToRefreshView) findView(R.id.pullToRefreshView);
        viewPager = (WrapContentHeightViewPager) findView(R.id.home_view_pager);
        loadingView = (LoadingView) findView(R.id.home_loading_view);

        backToTopView = (ShopIconView) findView(R.id.home_back_to_top);

        headerView = (HomeHeaderView) findView(R.id.home_header);
        titleBar = (ActivityTitleBar) findView(R.id.home_title_bar);
        pullToRefreshView = (SHPullToRefreshView) findView(R.id.pullToRefreshView);
        loadingView = (LoadingView) findView(R.id.home_loading_view);
        backToTopView = (ShopIconView) findView(R.id.home_back_to_top);

        backToTopView.setOnClickListener(view -> onBackToTopClick(view));

        // Every scroll reruns the header-position check in onScrollChanged.
        scrollView.setScrollViewListener((scrollView, i, i1, i2, i3) -> onScrollChanged(scrollView, i, i1, i2, i3));

        titleBar.setDoubleClickListener(view -> onTitleDoubleClick(view));
    }

    private void onBackToTopClick(View view) {
        Analytics.onEvent("home_back_to_top");
        scrollView.scrollTo(0, 0);
        backToTopView.setVisibility(View.GONE);
    }

    final void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // Once the scroll offset reaches the inline special header's top, the floating header copy
        // and the back-to-top button appear, and above it both hide. Visibility is compared first
        // so setVisibility runs only on a change: scrolling from Y 300 to 320 past a header at top
        // 310 flips each view once.
        if (scrollView.getScrollY() >= specialHeader.getTop()) {
            if (backToTopView.getVisibility() != View.VISIBLE) {
                backToTopView.setVisibility(View.VISIBLE);
            }
            if (specialFloatHeader.getVisibility() != View.VISIBLE) {
                specialFloatHeader.setVisibility(View.VISIBLE);
            }
        } else {
            if (backToTopView.getVisibility() != View.GONE) {
                backToTopView.setVisibility(View.GONE);
            }
            if (specialFloatHeader.getVisibility() != View.GONE) {
                specialFloatHeader.setVisibility(View.GONE);
            }
        }
    }

    final void onTitleDoubleClick(View view) {
        Analytics.onEvent("home_double_click_title");
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void refreshView() {
        // Refresh stays disabled until the first data or failure arrives, when showHomeData or
        // finishRefreshing enables it.
        titleBar.setLeftVisible(false);
        pullToRefreshView.setEnableLoadMore(false);
        pullToRefreshView.setEnableRefresh(false);

        headerView.setHeaderClickListener(view -> onIncomeDetailClick(view));

        pullToRefreshView.setOnHeaderRefreshListener(view -> onHeaderRefresh(view));

        pullToRefreshView.setOnFooterRefreshListener(view -> onFooterRefresh(view));

        // The loading view shows up front whenever the loader asks for it, which HomeDataLoader
        // always does.
        if (((HomeDataLoader) presenter).shouldShowLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        // 订阅 RefreshEvent（通知首页刷新）; once, as the page's view can be built again
        if (refreshSubscription == null) {
            refreshSubscription = EventBus.getInstance().subscribe(RefreshEvent.class,
                    refreshEvent -> onRefreshEvent((RefreshEvent) refreshEvent),
                    throwable -> onRefreshEventError(throwable)
            );
        }

        // Guarded like the subscriptions, so building the view again adds no second adapter or
        // page listener.
        if (pagerAdapter == null) {
            pagerAdapter = new HomePagerAdapter(activity.getSupportFragmentManager());
            // Keeps all four pages alive, so swiping does not destroy any special fragment.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    EventBus.getInstance().post(new SpecialIndexEvent(position));
                    // On a page switch, a scroll offset below the header is pulled back to the
                    // header top so the new page starts at its header; offsets above the header
                    // are kept.
                    if (scrollView.getScrollY() > specialHeader.getTop()) {
                        scrollView.setScrollY(specialHeader.getTop());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Announces position 1, the page setPagerAdapter selects first.
            EventBus.getInstance().post(new SpecialIndexEvent(1));
        }

        if (specialSubscription == null) {
            specialSubscription = EventBus.getInstance().subscribe(SpecialEvent.class, obj -> onSpecialEvent((SpecialEvent) obj), HomePresenter::onSubscribeError);
        }

    }

    private void onIncomeDetailClick(View view) {
        Navigator.startUrl(activity, UrlConfig.getWebBaseUrl() + "/commonwealShop/incomDetail");
    }

    private void onHeaderRefresh(SHPullToRefreshView refreshView) {
        // Drops pulls while a reload is already running.
        if (!refreshing) {
            requestRefresh();
        }
    }

    private void onFooterRefresh(SHPullToRefreshView refreshView) {
        if (!footerLoading) {
            footerLoading = true;
        }
    }

    private void onRefreshEvent(RefreshEvent refreshEvent) {
        requestRefresh();
    }

    static void onRefreshEventError(Throwable throwable) {

    }

    private void onSpecialEvent(SpecialEvent event) {
        int currentIndex = viewPager.getCurrentItem();
        // next moves one page forward, bounded by the pager's child count, and last moves one
        // back, never below 0. With both set, the pager ends where it started, for example 2 to 3
        // and back to 2.
        if (event.next) {
            currentIndex++;
            if (viewPager.getChildCount() > currentIndex) {
                viewPager.setCurrentItem(currentIndex);
            }
        }
        if (event.last && currentIndex > 0) {
            viewPager.setCurrentItem(--currentIndex);
        }
    }

    private static void onSubscribeError(Throwable throwable) {

    }

    /**
     * 发送 Event Bus 通知相关各个页面刷新
     */
    private void requestRefresh() {
        // Raises refreshing before reloading so another pull cannot start a second load.
        refreshing = true;
        loadingView.setVisibility(View.VISIBLE);

        ((HomeDataLoader) presenter).reload();

        // 发送特卖刷新 Event (index 为当前页的 dayIndex，即 position - 1)
        EventBus.getInstance().post(new SpecialRefreshEvent(true, viewPager.getCurrentItem() - 1));
    }

    public void showHomeData(HomeResult response) {
        // Clears pull state first, so the refresh animations stop whether the data came from the
        // disk cache or the network.
        finishRefreshing();

        UserPrefs.setShopId(response.shop.id);
        // push 的时候用于识别用户
        try {
            // A failure to register the push alias is logged and does not stop the page from
            // binding data.
            PushAgent.getInstance(context).addAlias(String.valueOf(response.shop.id), "ShopId");
        } catch (Exception e) {
            Logger.error(e);
        }
        if (response.shop != null) {
            UserPrefs.setUserId(response.shop.userId);
            titleBar.setTitle(response.shop.name);
        }
        headerView.bindData(activity, response);

        pullToRefreshView.setEnableRefresh(true);
        loadingView.setVisibility(View.GONE);
    }

    private void finishRefreshing() {
        if (footerLoading) {
            footerLoading = false;
            pullToRefreshView.completeFooterRefresh();
        }

        if (refreshing) {
            refreshing = false;
            pullToRefreshView.completeHeaderRefresh();
        }
        // Refresh is enabled even when no pull was active, as after the first load.
        pullToRefreshView.setEnableRefresh(true);
    }

    protected HomeDataLoader initPresenter() {
        return new HomeDataLoader(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both bus subscriptions after the base teardown.
        unsubscribe(refreshSubscription);
        unsubscribe(specialSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is attached 100 ms later through the Handler, and once it is set, later
        // resumes skip this.
        if (viewPager.getAdapter() == null) {
            // 延迟设置 viewPager 的 adapter
            handler.postDelayed(() -> setPagerAdapter(), 100);
        }
        // Re-announces the current page on every resume so listeners resync to it.
        if (viewPager != null) {
            EventBus.getInstance().post(new SpecialIndexEvent(viewPager.getCurrentItem()));
        }
        // Uses the shop name in UserPrefs, which HomeDataLoader updates on each successful load.
        titleBar.setTitle(UserPrefs.getShopName());
    }

    final void setPagerAdapter() {
        viewPager.setAdapter(pagerAdapter);
        // Starts on page 1, which HomePagerAdapter gives specialDay 0.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onError(int error) {
        super.onError(error);
        // Also stops pull animations and hides the loading view, as showErrorMessage does.
        finishRefreshing();
        loadingView.setVisibility(View.GONE);
    }

    public void showErrorMessage(String msg) {
        finishRefreshing();
        loadingView.setVisibility(View.GONE);
        showToast(msg);
    }

    public void onShopNotOpen() {
        showToast("用户未开店,请重新登录");
        // Logs out and replaces this screen with login; pull state is left as it is because the
        // activity closes.
        UserPrefs.logout();
        Navigator.startLogin(activity);
        finishActivity();
    }

}
