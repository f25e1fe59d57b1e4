/*
 * Click handler for one sort option: each instance is built with a SearchSort and the icon and
 * label views that show it, and on click passes those three, together with the clicked view, to
 * SearchView.onSortSelected.
 */
package com.tordero.shop.module.search;

import android.view.View;
import android.widget.TextView;

import com.tordero.shop.module.search.entities.SearchSort;
import com.tordero.view.SHIconFontTextView;

/**
 * Delegate class for sort click
 */
final class SortClickListener implements View.OnClickListener {

    private final SearchView page;
    /**
     * The sort this listener reports stays the same for the instance's lifetime, so each option
     * needs its own listener.
     */
    private final SearchSort sort;
    private final SHIconFontTextView icon;
    private final TextView label;

    private SortClickListener(final SearchView page,
                              final SearchSort sort,
                              final SHIconFontTextView icon,
                              final TextView label) {
        this.page = page;
        this.sort = sort;
        this.icon = icon;
        this.label = label;
    }

    public static View.OnClickListener create(final SearchView page,
                                              final SearchSort sort,
                                              final SHIconFontTextView icon,
                                              final TextView label) {
        return new SortClickListener(page, sort, icon, label);
    }

    @Override
    public void onClick(View v) {
        page.onSortSelected(sort, icon, label, v);
    }
}
