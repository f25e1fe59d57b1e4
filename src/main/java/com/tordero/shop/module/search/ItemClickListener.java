/*
 * Forwards item clicks on the suggestion list to SearchView.onSuggestionClick, passing the
 * AdapterView, row view, position and id unchanged.
 */
package com.tordero.shop.module.search;

import android.view.View;
import android.widget.AdapterView;

/**
 * Delegate class for search suggestion
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

    private final SearchView page;

    private ItemClickListener(final SearchView page) {
        this.page = page;
    }

    public static AdapterView.OnItemClickListener create(final SearchView page) {
        return new ItemClickListener(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.onSuggestionClick(parent, view, position, id);
    }
}
