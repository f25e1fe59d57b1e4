/*
 * Forwards each click to SearchView.clearInput with the clicked view; the private constructor
 * leaves create as the only way to obtain one.
 */
package com.tordero.shop.module.search;

import android.view.View;

/**
 * Delegate class for action click
 */
final class ActionClickListener implements View.OnClickListener {

    private final SearchView page;

    private ActionClickListener(final SearchView page) {
        this.page = page;
    }

    public static View.OnClickListener create(final SearchView page) {
        return new ActionClickListener(page);
    }

    @Override
    public void onClick(View v) {
        page.clearInput(v);
    }
}
