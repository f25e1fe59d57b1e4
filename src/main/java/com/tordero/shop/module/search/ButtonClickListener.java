/*
 * Forwards each click to SearchView.closeSearch with the clicked view; instances come only from
 * the static create factory.
 */
package com.tordero.shop.module.search;

import android.view.View;

/**
 * Delegate class for button click
 */
final class ButtonClickListener implements View.OnClickListener {

    private final SearchView page;

    private ButtonClickListener(final SearchView page) {
        this.page = page;
    }

    public static View.OnClickListener create(final SearchView page) {
        return new ButtonClickListener(page);
    }

    @Override
    public void onClick(View v) {
        page.closeSearch(v);
    }
}
