/*
 * Click listener for the list header's sort button. It sends each click to
 * SearchView.toggleSortPanel, which shows the sort options or closes them when they are already
 * open.
 */
package com.tordero.shop.module.search;

import android.view.View;

final class SortToggleListener implements View.OnClickListener {
    private final SearchView searchView;

    private SortToggleListener(SearchView searchView) {
        this.searchView = searchView;
    }

    public static View.OnClickListener create(SearchView searchView) {
        return new SortToggleListener(searchView);
    }

    @Override
    public void onClick(View view) {
        searchView.toggleSortPanel(view);
    }
}
