/*
 * Routes key events from the search input to SearchView.onEditorKey and returns its result, so the
 * page decides whether the event is consumed.
 */
package com.tordero.shop.module.search;

import android.view.KeyEvent;
import android.view.View;

/**
 * Delegate class for input key event
 */
final class KeyClickListener implements View.OnKeyListener {

    private final SearchView page;

    private KeyClickListener(final SearchView page) {
        this.page = page;
    }

    public static View.OnKeyListener create(final SearchView page) {
        return new KeyClickListener(page);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true tells Android the key was handled and stops further processing.
        return page.onEditorKey(v, keyCode, event);
    }
}
