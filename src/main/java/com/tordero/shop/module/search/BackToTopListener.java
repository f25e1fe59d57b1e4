/*
 * Click listener that sends each click to SearchView.backToTop, which jumps the result list back
 * to its first row.
 */
package com.tordero.shop.module.search;

import android.view.View;

final class BackToTopListener implements View.OnClickListener {
    private final SearchView searchView;

    private BackToTopListener(SearchView searchView) {
        this.searchView = searchView;
    }

    public static View.OnClickListener create(SearchView searchView) {
        return new BackToTopListener(searchView);
    }

    @Override
    public void onClick(View view) {
        searchView.backToTop(view);
    }
}
