/*
 * View model for one special day's SKU list. initData finds the list, footer and loading views.
 * refreshView reads the specialDay argument into dayIndex, creates the adapter once with a
 * listener that logs analytics tagged with dayIndex and then calls the item presenter or opens the
 * share or detail page, and subscribes to SpecialRefreshEvent. Results return through showEntity,
 * while finishRefresh, finishLoadMore and onError hide the loading view and redraw the list when
 * needed.
 */
package com.tordero.shop.module.special.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.shop.common.util.PriceFormatter;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.nestlistview.NestFullListView;
import com.tordero.shop.module.special.event.SpecialDateEvent;
import com.tordero.shop.module.special.event.SpecialRefreshEvent;
import com.tordero.shop.module.special.item.entities.HomeSpecialEntity;
import com.tordero.shop.res2.AppResources;
import com.tordero.view.SHListViewFooterView;

import java.util.List;

import rx.Subscription;

public class HomeSpecialListPresenter extends BaseViewModel {
    NestFullListView listView;
    SHListViewFooterView footerView;
    HomeSpecialAdapter adapter;
    LoadingView loadingView;
    Subscription refreshSubscription;
    Subscription dateSubscription;
    /**
     * Holds the specialDay argument (pager position minus one), defaulting to 0; it tags analytics
     * events and filters refresh events.
     */
    int dayIndex = 0;

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    public HomeSpecialListPresenter(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initData() {
        footerView = (SHListViewFooterView) findView(AppResources.IdRes.home_special_footer_view);
        listView = (NestFullListView) findView(AppResources.IdRes.home_special_list_view);
        loadingView = (LoadingView) findView(AppResources.IdRes.home_special_loading_view);
    }

    @Override
    public void refreshView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Re-read on each refreshView; the listener reads this field at click time, so it sees
            // the latest value.
            dayIndex = bundle.getInt("specialDay", 0);
        }
        if (adapter == null) {
            // Starts with no rows; they arrive with the first successful showEntity.
            adapter = new HomeSpecialAdapter(activity, null);
            listView.setAdapter(adapter);
            adapter.setListener(new HomeSpecialAdapter.OnSkuActionListener() {
                @Override
                public void onUnselected(HomeSpecialEntity.SkusBean sku) {
                    // Each action logs a general event and a day-specific one; the presenter casts
                    // rely on initPresenter having built a HomeSpecialItemPresenter.
                    Analytics.onEvent("special_unselect");
                    Analytics.onEvent("special_unselect_" + dayIndex);
                    ((HomeSpecialItemPresenter)presenter).removeSku(sku);
                }

                @Override
                public void onSelected(HomeSpecialEntity.SkusBean sku) {
                    Analytics.onEvent("special_select");
                    Analytics.onEvent("special_select_" + dayIndex);
                    ((HomeSpecialItemPresenter)presenter).addSku(sku);
                }

                @Override
                public void onShare(HomeSpecialEntity.SkusBean sku) {
                    Analytics.onEvent("special_goods_share");
                    Analytics.onEvent("special_goods_share_" + dayIndex);
                    // The share page gets the SKU's id, name, image, formatted price and brand,
                    // with shareType 1.
                    Intent intent = IntentRouter.getPageIntent(SHActivityType.SHARE);
                    Bundle bundle = new Bundle();
                    bundle.putInt("skuId", sku.skuId);
                    bundle.putString("title", sku.skuName);
                    bundle.putString("image", sku.imgUrl);
                    bundle.putString("price", PriceFormatter.format(sku.price));
                    bundle.putString("brand", sku.brandName);
                    bundle.putInt("shareType", 1);
                    intent.putExtras(bundle);
                    Navigator.startIntent(activity, intent);
                }

                @Override
                public void onDetail(HomeSpecialEntity.SkusBean sku) {
                    // Details open only for a non-null SKU; prices go as formatted strings,
                    // commission as String.valueOf, plus the current isSelect.
                    if (sku != null) {
                        Analytics.onEvent("special_to_detail");
                        Analytics.onEvent("special_to_detail_" + dayIndex);
                        Intent intent = IntentRouter.getPageIntent(SHActivityType.DETAIL);
                        intent.putExtra("id", String.valueOf(sku.skuId));
                        intent.putExtra("price", PriceFormatter.format(sku.price));
                        intent.putExtra("title", sku.skuName);
                        intent.putExtra("brand", sku.brandName);
                        intent.putExtra("originalPrice", PriceFormatter.format(sku.originalPrice));
                        intent.putExtra("image", sku.imgUrl);
                        intent.putExtra("commission", String.valueOf(sku.commission));
                        intent.putExtra("selected", sku.isSelect);
                        activity.startActivity(intent);
                    }
                }
            });
        }
        // Subscribed once; each day page's list receives every refresh event and onRefreshEvent
        // filters by day.
        if (refreshSubscription == null) {
            refreshSubscription = EventBus.getDefault().subscribe(SpecialRefreshEvent.class, event -> onRefreshEvent((SpecialRefreshEvent) event), throwable -> onError((Throwable) throwable));
        }
    }

    void onRefreshEvent(SpecialRefreshEvent event) {
        // Only a set refresh flag with a matching day reruns the request, e.g.
        // SpecialRefreshEvent(true, 0) reloads just the page at pager position 1.
        if (event.refresh && event.index == dayIndex) {
            ((HomeSpecialItemPresenter) presenter).execute();
        }
    }

    static void onError(Throwable throwable) {
    }

    protected HomeSpecialItemPresenter initPresenter() {
        return new HomeSpecialItemPresenter(this);
    }

    @Override
    public void onError(int tag) {
        super.onError(tag);
        loadingView.setVisibility(View.GONE);
        if (adapter != null) {
            listView.refresh();
        }
    }

    public void showEntity(HomeSpecialEntity entity) {
        loadingView.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
        // A null entity and null or empty skus both clear the list, and the footer is shown either
        // way. A non-empty result first posts SpecialDateEvent with this list's dayIndex and the
        // entity's day and week, then loads the rows.
        if (entity == null) {
            showEmpty();
        } else if (entity.skus == null || entity.skus.size() == 0) {
            showEmpty();
        } else {
            EventBus.getDefault().post(new SpecialDateEvent(dayIndex, entity.day, entity.week));
            adapter.setItems(entity.skus);
            listView.refresh();
        }
    }

    /**
     * Rows are cleared only once the adapter exists; before refreshView this just hides the
     * loading view.
     */
    private void showEmpty() {
        loadingView.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.setItems((List) null);
            listView.refresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops refresh events from reaching this destroyed list.
        unsubscribe(refreshSubscription);
        unsubscribe(dateSubscription);
    }

    /**
     * Called after addSku's response; on failure the list redraws so rows show each SKU's current
     * isSelect.
     */
    public void finishRefresh(boolean success) {
        loadingView.setVisibility(View.GONE);
        if (!success) {
            listView.refresh();
        }
    }

    /**
     * Same handling, used after removeSku's response.
     */
    public void finishLoadMore(boolean success){
        loadingView.setVisibility(View.GONE);
        if (!success) {
            listView.refresh();
        }
    }
}
