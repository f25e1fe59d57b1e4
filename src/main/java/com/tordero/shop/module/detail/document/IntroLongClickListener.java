/*
 * Shared stateless long-click listener for the introduction text; it logs the event through
 * DocumentView.onIntroLongClick and returns false, leaving the long click unconsumed.
 */
package com.tordero.shop.module.detail.document;

import android.view.View;

final class IntroLongClickListener implements View.OnLongClickListener {

    private IntroLongClickListener() {
    }

    private static final IntroLongClickListener INSTANCE = new IntroLongClickListener();

    public static View.OnLongClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onLongClick(final View view) {
        return DocumentView.onIntroLongClick(view);
    }
}
