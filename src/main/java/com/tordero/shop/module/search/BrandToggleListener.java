/*
 * Click listener for the list header's brand button. It sends each click to
 * SearchView.toggleBrandPanel, which either shows the brand options or closes the open brand
 * panel.
 */
package com.tordero.shop.module.search;

import android.view.View;

final class BrandToggleListener implements View.OnClickListener {
    private final SearchView searchView;

    private BrandToggleListener(SearchView searchView) {
        this.searchView = searchView;
    }

    public static View.OnClickListener create(SearchView searchView) {
        return new BrandToggleListener(searchView);
    }

    @Override
    public void onClick(View view) {
        searchView.toggleBrandPanel(view);
    }
}
