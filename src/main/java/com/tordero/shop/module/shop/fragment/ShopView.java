/*
 * Drives the shop home screen: a pull-to-refresh goods list with a shop header row, a footer shown
 * when paging ends, a back-to-top button, a loading view and a title bar whose right button shares
 * the shop. It creates a ShopPresenter and receives its results through showShop, showGoods,
 * showNoMoreGoods, updateShareItems, showMessage and the error methods. The flags
 * headerRefreshing, footerLoading and noMoreData keep scroll-driven paging from starting during a
 * refresh, during another page load or after the last page. refreshView uses the views that
 * initData looks up, so initData has to run first.
 */
package com.tordero.shop.module.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.event.EventBus;
import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.goods.PlaceInfo;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.share.ShopShareView;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopDialog;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.module.select.event.SelectEvent;
import com.tordero.shop.module.shop.fragment.adapter.GoodsAdapter;
import com.tordero.shop.module.shop.fragment.entities.GoodsResult;
import com.tordero.shop.module.shop.fragment.entities.ShopResult;
import com.tordero.shop.module.shop.fragment.view.ShopGuideDialog;
import com.tordero.shop.module.shop.fragment.view.ShopHeaderView;
import com.tordero.shop.resources3.R2;
import com.tordero.view.SHListViewFooterView;
import com.tordero.view.SHPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 【主页】
 */

public class ShopView extends BaseViewModel {

    /**
     * Its first child is saved as the shop share image, and it is handed to each new
     * ShopShareView.
     */
    private ScrollView rootScroll;

    private ActivityTitleBar titleBar;

    private SHPullToRefreshView refreshView;

    private ListView listView;
    ShopHeaderView headerView;
    private SHListViewFooterView footerView;

    private ShopIconView backToTopButton;

    private LoadingView loadingView;

    private GoodsAdapter goodsAdapter;

    /**
     * Set by reloadShop and cleared by finishRefreshing; while set, pull-to-refresh and scroll
     * paging are ignored.
     */
    boolean headerRefreshing = false;
    /**
     * Set just before each loadMore call and cleared by finishRefreshing, so this view starts only
     * one page request at a time.
     */
    boolean footerLoading = false;
    /**
     * Blocks scroll paging; showNoMoreGoods and an empty showGoods set it, and any other showGoods
     * call clears it.
     */
    boolean noMoreData = false;
    Subscription eventSubscription;

    /**
     * Set by a SelectEvent and consumed by onResume, which then reloads the shop; refreshView also
     * clears it.
     */
    boolean needsRefresh;
    ShopDialog goodsHintDialog;
    ShopGuideDialog guideDialog;
    ShopShareView sharer;
    /**
     * Up to three entries for the shop share preview; the same list is cleared and refilled by
     * updateShareItems.
     */
    private List<PlaceInfo> shareItems;

    @Override
    protected BaseRequestPresenter createPresenter() {
        return buildPresenter();
    }

    public ShopView(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initData() {
        rootScroll = (ScrollView) findView(R2.Id.home_share_shop_root);
        titleBar = (ActivityTitleBar) findView(R2.Id.home_title_bar);
        refreshView = (SHPullToRefreshView) findView(R2.Id.pullToRefreshView);

        headerView = new ShopHeaderView(activity);
        listView = (ListView) findView(R2.Id.home_shop_list_view);
        footerView = new SHListViewFooterView(context);

        // The footer and header are added only when the list has none, so a second initData call
        // does not add duplicates; the footer starts hidden until showNoMoreGoods.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView);
            footerView.setVisibility(View.GONE);
        }
        if (listView.getHeaderViewsCount() <= 0) {
            listView.addHeaderView(headerView.getHeaderView());
        }

        loadingView = (LoadingView) findView(R2.Id.home_loading_view);

        backToTopButton = (ShopIconView) findView(R2.Id.home_back_to_top);
        backToTopButton.setOnClickListener(this::scrollToTop);
    }

    final void scrollToTop(View view) {
        Analytics.onEvent("home_back_to_top");
        goodsAdapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    @Override
    public void refreshView() {
        needsRefresh = false;
        initTitleBar();

        // Refresh and load-more both start disabled; showShop enables pull-to-refresh and
        // showGoods enables load-more once data has arrived.
        refreshView.setEnableLoadMore(false);
        refreshView.setEnableRefresh(false);
        refreshView.setOnHeaderRefreshListener(this::onHeaderRefresh);
        refreshView.setOnFooterRefreshListener(this::onFooterRefresh);

        listView.setOnItemClickListener(this::onGoodsClick);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Row 0 is the header, so the button is hidden only while the header is the first
                // visible row.
                if (firstVisibleItem == 0) {
                    backToTopButton.setVisibility(View.GONE);
                } else {
                    backToTopButton.setVisibility(View.VISIBLE);
                }

                if (totalItemCount > 0 && !noMoreData) {
                    if (!headerRefreshing && !footerLoading) {
                        // Paging starts when the last visible row comes within 10 rows of the end,
                        // counting header and footer: with 30 rows, 12 visible from row 8 gives 20
                        // >= 20 and loads the next page.
                        if (firstVisibleItem + visibleItemCount >= totalItemCount - 10) {
                            // footerLoading is set before the call so later scroll events skip
                            // loading until a result reaches finishRefreshing.
                            footerLoading = true;
                            ((ShopPresenter) presenter).loadMore();
                        }
                    }
                }
            }
        });

        if (((ShopPresenter) presenter).shouldShowLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

        sharer = new ShopShareView(context, rootScroll);

        // Subscribes only once across refreshView calls; a SelectEvent only marks the screen for
        // reload on resume, errors go to the empty onSubscribeError, and onDestroy unsubscribes.
        if (eventSubscription == null) {
            eventSubscription = EventBus.getDefault().subscribe(SelectEvent.class, this::onSelectEvent, ShopView::onSubscribeError);
        }
    }


    void onHeaderRefresh(SHPullToRefreshView view) {//首页刷新
        if (!headerRefreshing) {
            reloadShop();
        }
    }

    /**
     * Unlike scroll paging, this path checks only footerLoading, not noMoreData or
     * headerRefreshing.
     */
    void onFooterRefresh(SHPullToRefreshView view) {//加载更多货架
        if (!footerLoading) {
            footerLoading = true;
            ((ShopPresenter) presenter).loadMore();
        }
    }

    final void onGoodsClick(AdapterView<?> parent, View view, int pos, long l) {
        // List positions include header rows, so their count is subtracted: with one header, a tap
        // at position 1 reads adapter item 0.
        int mHeaderCount = listView.getHeaderViewsCount();
        final int realPos = pos - mHeaderCount;

        if (goodsAdapter != null) {
            final GoodsResult goods = goodsAdapter.getItem(realPos);
            if (goods != null) {
                Analytics.onEvent("shop_to_detail");
                Intent intent = IntentRouter.getPageIntent(SHActivityType.DETAIL);

                // Numeric fields are sent as strings, and selected is always true for goods opened
                // from this list.
                intent.putExtra("id", String.valueOf(goods.id));
                intent.putExtra("price", String.valueOf(goods.price));
                intent.putExtra("title", goods.title);
                intent.putExtra("brand", goods.brand);
                intent.putExtra("originalPrice", String.valueOf(goods.originalPrice));
                intent.putExtra("image", goods.image);
                intent.putExtra("selected", true);
                intent.putExtra("discount", goods.discount);
                activity.startActivity(intent);
            }
        }
    }

    void onSelectEvent(SelectEvent event) {
        needsRefresh = true;
    }

    private static void onSubscribeError(Throwable throwable) {

    }

    private void shareShop() {//分享店铺
        if (sharer.hasEnoughGoods()) {//商品>=3
            Analytics.onEvent("share_shop");
            Intent intent = IntentRouter.getPageIntent(SHActivityType.SHARE);
            // The first child of rootScroll is rendered to an image whose result goes in
            // localImgUrl; this path sends shareType 4, while goods sharing in showGoods sends 1.
            intent.putExtra("localImgUrl", ImageUtil.saveViewAsImage(context, rootScroll.getChildAt(0)));
            intent.putExtra("shareType", 4);
            intent.putExtra("title", UserPrefs.getShopName());
            intent.putExtra("desc", UserPrefs.getShopName() + "｜别纠结啦，出来逛、迟早都是要买的～");
            intent.putExtra("link", UrlBuilder.getShopUrl());
            intent.putExtra("imgUrl", UserPrefs.getShopPortrait());
            Navigator.startIntent(activity, intent);
        } else {//商品<3 弹窗提示
            // The hint dialog is built once and reused; the isAdded check keeps a second tap from
            // showing it again while it is still added.
            if (goodsHintDialog == null) {
                goodsHintDialog = new ShopDialog();
                goodsHintDialog.setIcon("&#xe601;")
                        .setMessage("您至少需要上架三款商品，分享出去才会提升顾客的购买几率哦")
                        .setLeftText("知道啦")
                        .setLeftClickListener(this::dismissGoodsHint);
            }
            if (!goodsHintDialog.isAdded()) {
                goodsHintDialog.showSafely(activity);
            }
        }
    }


    private void dismissGoodsHint(View v) {
        goodsHintDialog.dismissAllowingStateLoss();
    }


    private void reloadShop() {//刷新首页数据
        // Marking the header refresh and showing the loading view first pauses scroll paging until
        // a result calls finishRefreshing.
        headerRefreshing = true;
        loadingView.setVisibility(View.VISIBLE);
        ((ShopPresenter) presenter).refresh();
    }

    private void initTitleBar() {
        titleBar.setLeftClickListener(this::onLeftClick);
        titleBar.setRightVisible(true);
        titleBar.setRightText("分享店铺");
        titleBar.setRightTextColor(context.getResources().getColor(R2.Color.white));
        titleBar.setRightIcon("&#xe61f;");
        titleBar.setRightPressedIcon("&#xe61e;");
        titleBar.setRightNormalIconColor(context.getResources().getColor(R2.Color.white));
        titleBar.setRightPressedIconColor(context.getResources().getColor(R2.Color.white));
        titleBar.setRightClickListener(this::onRightClick);
    }

    private void onLeftClick(View view) {
        finishActivity();
    }

    void onRightClick(View v) {
        shareShop();
    }

    public void showShop(ShopResult shop) {//店铺信息展示
        finishRefreshing();
        // The shop id is stored even when the nested shop is null, and ShopPresenter sends it with
        // its requests; name and portrait are stored only when shop.shop is present and are read
        // later by shareShop.
        UserPrefs.setShopId(shop.shopId);
        if(shop.shop!=null) {
            UserPrefs.setShopPortrait(shop.shop.headImage);
            UserPrefs.setShopName(shop.shop.name);
        }

        if (shop.shop != null) {
            titleBar.setTitle(shop.shop.name);
        }
        headerView.bind(shop);
        refreshView.setEnableRefresh(true);
    }

    /**
     * Completes only the indicators whose flag is set and clears that flag, so repeated calls do
     * nothing more.
     */
    private void finishRefreshing() {
        if (footerLoading) {
            footerLoading = false;
            refreshView.completeFooterRefresh();
        }

        if (headerRefreshing) {
            headerRefreshing = false;
            refreshView.completeHeaderRefresh();
        }
    }


    private void showEmpty() {

        finishRefreshing();

        loadingView.setVisibility(View.GONE);
        headerView.setShopListEmptyVisible(true);
        footerView.setVisibility(View.GONE);
        refreshView.setEnableLoadMore(false);
    }

    public void showNoMoreGoods() {
        finishRefreshing();
        // Setting noMoreData stops scroll paging, and the visible footer marks the end of the list
        // until the next showGoods hides it.
        noMoreData = true;
        refreshView.setEnableLoadMore(false);

        footerView.setVisibility(View.VISIBLE);
    }


    public void showGoods(List<GoodsResult> goods) {
        // Defaults for a non-empty list are applied first; for a null or empty list showEmpty then
        // reverses them and noMoreData is set again, so the empty state wins.
        noMoreData = false;

        finishRefreshing();

        headerView.setShopListEmptyVisible(false);
        loadingView.setVisibility(View.GONE);
        refreshView.setEnableLoadMore(true);
        footerView.setVisibility(View.GONE);

        if (goods == null || goods.size() == 0) {
            showEmpty();
            noMoreData = true;
        }

        if (goodsAdapter == null) {
            // The adapter and its action listener are created on the first call, even with a null
            // or empty list; later calls swap in the new list and notify.
            goodsAdapter = new GoodsAdapter(context, goods);
            goodsAdapter.setListener(new GoodsAdapter.OnGoodsActionListener() {
                @Override
                public void onRemove(GoodsResult goods) { //下架商品
                    // This loading view is hidden by showMessage once the removal answers with a
                    // message, or by onRemoveError.
                    loadingView.setVisibility(View.VISIBLE);
                    ((ShopPresenter) presenter).removeGoods(goods);
                    Analytics.onEvent("home_goods_remove");
                }

                @Override
                public void onReplace(GoodsResult goods) { //换款商品
                    Intent intent = IntentRouter.getPageIntent(SHActivityType.CATEGORY);
                    intent.putExtra("shopProductId", goods.shopProductId);
                    activity.startActivity(intent);
                    Analytics.onEvent("home_goods_replace");
                }

                @Override
                public void onShare(GoodsResult goods) {//商品分享
                    if (goods != null) {
                        Analytics.onEvent("home_goods_share");
                        Intent intent = IntentRouter.getPageIntent(SHActivityType.SHARE);
                        Bundle bundle = new Bundle();

                        // goods.id is sent as skuId and the price is formatted by PriceFormatter
                        // before going to the share page.
                        bundle.putInt("skuId", goods.id);
                        bundle.putString("title", goods.title);
                        bundle.putString("image", goods.image);
                        bundle.putString("price", PriceFormatter.format(goods.price));
                        bundle.putString("brand", goods.brand);
                        bundle.putInt("shareType", 1);
                        intent.putExtras(bundle);

                        Navigator.startIntent(activity, intent);
                    }
                }
            });
            listView.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.setItems(goods);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds up to three share entries: the header treasure and new products come first when
     * present, then goods until the list holds three, so with both header products present one
     * goods item is added. A null list binds an empty list.
     */
    public void updateShareItems(final List<GoodsResult> goods) {
        if (shareItems != null) {
            shareItems.clear();
        } else {
            shareItems = new ArrayList<>(3);
        }
        if (goods != null) {
            if (headerView.getTreasureProduct() != null) {
                shareItems.add(headerView.getTreasureProduct());
            }
            if (headerView.getNewProduct() != null) {
                shareItems.add(headerView.getNewProduct());
            }
            for (GoodsResult goodsResult : goods) {
                // Goods fields go into PlaceInfo slots of other names: image into name,
                // productName into address, price into latitude and originalPrice into longitude.
                final PlaceInfo placeInfo = new PlaceInfo();
                placeInfo.name = goodsResult.image;
                placeInfo.address = goodsResult.productName;
                placeInfo.latitude = goodsResult.price;
                placeInfo.longitude = goodsResult.originalPrice;
                shareItems.add(placeInfo);
                if (shareItems.size() >= 3) {
                    break;
                }
            }
        }
        sharer.bindData(shareItems);
    }

    @Override
    public ActivityTitleBar getTitleBar() {
        return titleBar;
    }

    protected ShopPresenter buildPresenter() {
        return new ShopPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe(eventSubscription);
        if (guideDialog != null) {
            // The guide dialog is dismissed and released only while its dialog is showing;
            // otherwise the reference is kept.
            if (guideDialog.getDialog() != null && guideDialog.getDialog().isShowing()) {
                guideDialog.dismissAllowingStateLoss();
                guideDialog = null;
            }
        }
        if (headerView != null) {
            headerView.pauseBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A SelectEvent received while away triggers one reload here, and the flag is cleared
        // first so the reload runs once.
        if (needsRefresh) {
            needsRefresh = false;
            reloadShop();
        }

        // The guide shows once: the disk flag is written before showing, so later resumes skip it,
        // and users without a shop never see it.
        if (UserPrefs.hasShop() && !DiskCache.getBoolean("shop", "guide", false)) {
            DiskCache.putBoolean("shop", "guide", true);

            if (guideDialog == null) {
                guideDialog = new ShopGuideDialog();
            }
            guideDialog.showDialog(activity);
        }
    }

    @Override
    public void onError(int reason) {
        super.onError(reason);

        // Besides the base handling, the refresh indicators are ended and the loading view is
        // hidden so the screen is not left loading.
        finishRefreshing();
        loadingView.setVisibility(View.GONE);
    }

    public void onGoodsLoadError(int reason) {
        finishRefreshing();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Only the loading view from a removal is hidden; refresh indicators are left as they are.
     */
    public void onRemoveError(int reason) {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Messages also end any refresh and hide loading, since the presenter uses them for failed
     * shop loads, failed goods loads and removal results.
     */
    public void showMessage(String msg) {
        finishRefreshing();
        loadingView.setVisibility(View.GONE);
        showToast(msg);
    }

}
