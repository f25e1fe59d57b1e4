/*
 * Adapts the pull-to-refresh view's header callback to ShopView. create wraps a fragment, and each
 * onRefresh call is passed straight to that fragment's onHeaderRefresh with the same view.
 */
package com.tordero.shop.module.shop.fragment;

import com.tordero.view.SHPullToRefreshView;

final class PullRefreshListener implements SHPullToRefreshView.OnHeaderRefreshListener {
    private final ShopView fragment;

    private PullRefreshListener(ShopView fragment) {
        this.fragment = fragment;
    }

    public static SHPullToRefreshView.OnHeaderRefreshListener create(ShopView fragment) {
        return new PullRefreshListener(fragment);
    }

    @Override
    public void onRefresh(SHPullToRefreshView shPullToRefreshView) {
        fragment.onHeaderRefresh(shPullToRefreshView);
    }
}
