/*
 * Forwards each click to SearchView.clearHistory with the clicked view; the factory hides the
 * private constructor.
 */
package com.tordero.shop.module.search;

import android.view.View;

/**
 * Delegate class for view click
 */
final class ViewClickListener implements View.OnClickListener {

    private final SearchView page;

    private ViewClickListener(final SearchView page) {
        this.page = page;
    }

    public static View.OnClickListener create(final SearchView page) {
        return new ViewClickListener(page);
    }

    @Override
    public void onClick(final View v) {
        page.clearHistory(v);
    }
}
