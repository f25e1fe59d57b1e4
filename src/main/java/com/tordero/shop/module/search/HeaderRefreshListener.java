/*
 * Adapts the pull-to-refresh header callback to SearchView.refresh. That method shows the loading
 * view and asks the presenter to reload the current search. Header refresh stays disabled until
 * showResults receives data.
 */
package com.tordero.shop.module.search;

import com.tordero.view.SHPullToRefreshView;

final class HeaderRefreshListener implements SHPullToRefreshView.OnHeaderRefreshListener {
    private final SearchView searchView;

    private HeaderRefreshListener(SearchView searchView) {
        this.searchView = searchView;
    }

    public static SHPullToRefreshView.OnHeaderRefreshListener create(SearchView searchView) {
        return new HeaderRefreshListener(searchView);
    }

    @Override
    public void onRefresh(SHPullToRefreshView view) {
        searchView.refresh(view);
    }
}
