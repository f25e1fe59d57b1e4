/*
 * Adapts the pull-to-refresh view's footer callback to ShopView. create wraps a fragment, and each
 * onLoadMore call is passed straight to that fragment's onFooterRefresh with the same view.
 */
package com.tordero.shop.module.shop.fragment;

import com.tordero.view.SHPullToRefreshView;

final class LoadMoreListener implements SHPullToRefreshView.OnFooterRefreshListener {
    private final ShopView fragment;

    private LoadMoreListener(ShopView fragment) {
        this.fragment = fragment;
    }

    public static SHPullToRefreshView.OnFooterRefreshListener create(ShopView fragment) {
        return new LoadMoreListener(fragment);
    }

    @Override
    public void onLoadMore(SHPullToRefreshView shPullToRefreshView) {
        fragment.onFooterRefresh(shPullToRefreshView);
    }
}
