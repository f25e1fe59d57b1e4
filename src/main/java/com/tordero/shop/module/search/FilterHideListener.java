/*
 * Click listener set on the filter overlay itself. Any click on it goes to
 * SearchView.hideFilterPanel, which hides both the sort panel and the brand panel.
 */
package com.tordero.shop.module.search;

import android.view.View;

final class FilterHideListener implements View.OnClickListener {
    private final SearchView searchView;

    private FilterHideListener(SearchView searchView) {
        this.searchView = searchView;
    }

    public static View.OnClickListener create(SearchView searchView) {
        return new FilterHideListener(searchView);
    }

    @Override
    public void onClick(View view) {
        searchView.hideFilterPanel(view);
    }
}
