/*
 * Sets up the two-page product detail screen. initData looks up a drag layout and two frame
 * containers, and refreshView wires the page-change listener, subscribes to DetailToTopEvent on
 * the event bus and adds the home and graphic fragments to the two containers. Each page change
 * posts a BottomEvent carrying an icon code and a hint text, and a to-top event moves the drag
 * layout back to item 0. onDestroy releases the bus subscription, and data requests go through a
 * DetailIndexTask.
 */
package com.tordero.shop.module.detail.index;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.view.SHDragLayout;
import com.tordero.shop.detail.R;
import com.tordero.shop.module.detail.event.BottomEvent;
import com.tordero.shop.module.detail.graphic.DetailGraphicFragment;
import com.tordero.shop.module.detail.graphic.event.DetailToTopEvent;
import com.tordero.shop.module.detail.home.DetailHomeFragment;

import rx.Subscription;

public class DetailIndexPresenter extends BaseViewModel {

    private SHDragLayout dragLayout;
    private FrameLayout firstContainer;
    private FrameLayout secondContainer;

    DetailHomeFragment homeFragment;
    DetailGraphicFragment graphicFragment;
    Subscription subscription;

    public DetailIndexPresenter(BaseFragment activity) {
        super(activity);
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    @Override
    public void initData() {
        // refreshView and scrollToTop both use dragLayout, so this lookup must run before either
        // of them.
        dragLayout = (SHDragLayout) findView(R.id.detail_drag_layout);
        firstContainer = (FrameLayout) findView(R.id.detail_first);
        secondContainer = (FrameLayout) findView(R.id.detail_second);
    }

    @Override
    public void refreshView() {
        dragLayout.setNextPageListener(new SHDragLayout.PageListener() {
            @Override
            public void onNextPage() {
                // Each move to the second page is logged under detail_graphic before the bottom
                // hint changes.
                Analytics.onEvent("detail_graphic");
                EventBus.getDefault().post(new BottomEvent("&#xe604;","下拉返回商品简介"));
            }

            @Override
            public void onPreviousPage() {
                EventBus.getDefault().post(new BottomEvent("&#xe609;","上拉查看更多详情"));
            }
        });

        // A new subscription is made only when there is no live one, so repeated refreshView calls
        // do not register the to-top handler more than once.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = EventBus.getDefault().subscribe(DetailToTopEvent.class, DetailIndexToTopAction.create(this), DetailIndexErrorAction.getInstance());
        }
        homeFragment = new DetailHomeFragment();
        graphicFragment = new DetailGraphicFragment();

        // Both fragments are given the same Bundle instance and so read the same arguments; when
        // there are no arguments, neither fragment has any set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeFragment.setArguments(bundle);
            graphicFragment.setArguments(bundle);
        }
        activity.getSupportFragmentManager().beginTransaction().
                add(R.id.detail_first, homeFragment).
                add(R.id.detail_second, graphicFragment).
                commit();
    }

    void scrollToTop(DetailToTopEvent event){
        Analytics.onEvent("detail_back_to_top");
        dragLayout.setCurrentItem(0);
    }


    static void onError(Throwable throwable) {

    }

    protected DetailIndexTask initPresenter() {
        return new DetailIndexTask(this);
    }

    @Override
    public void onError(int code) {
        super.onError(code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the to-top subscription made in refreshView so the bus stops calling
        // scrollToTop on this destroyed presenter.
        unsubscribe(subscription);
    }
}
