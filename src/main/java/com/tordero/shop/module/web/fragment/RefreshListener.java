/*
 * Pull-to-refresh listener: each refresh gesture on a SwipeRefreshLayout calls
 * WebFragmentHelper.onPullRefresh; the private constructor makes create the only way to build one.
 */
package com.tordero.shop.module.web.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * {@link WebFragmentHelper#onPullRefresh()}
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final WebFragmentHelper presenter;

    private RefreshListener(WebFragmentHelper presenter) {
        this.presenter = presenter;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(WebFragmentHelper presenter) {
        return new RefreshListener(presenter);
    }

    @Override
    public void onRefresh() {
        presenter.onPullRefresh();
    }
}
