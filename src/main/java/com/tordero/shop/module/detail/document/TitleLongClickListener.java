/*
 * Shared stateless long-click listener for the title text; it logs the event through
 * DocumentView.onTitleLongClick and returns false, leaving the long click unconsumed.
 */
package com.tordero.shop.module.detail.document;

import android.view.View;

final class TitleLongClickListener implements View.OnLongClickListener {

    private TitleLongClickListener() {
    }

    private static final TitleLongClickListener INSTANCE = new TitleLongClickListener();

    public static View.OnLongClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onLongClick(final View view) {
        return DocumentView.onTitleLongClick(view);
    }
}
