package com.tordero.shop.module.search;

import com.tordero.view.SHPullToRefreshView;

/**
 * Delegate class for refresh listener
 */
final class RefreshListener implements SHPullToRefreshView.OnFooterRefreshListener {

    private final SearchView page;

    private RefreshListener(final SearchView page) {
        this.page = page;
    }

    public static SHPullToRefreshView.OnFooterRefreshListener create(final SearchView page) {
        return new RefreshListener(page);
    }

    @Override
    public void onLoadMore(final SHPullToRefreshView view) {
        // A load-more from the footer asks the page for the next page.
        page.loadMore(view);
    }
}
