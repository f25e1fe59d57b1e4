/*
 * Click listener that forwards every click, with its view, to WebFragmentHelper.onShareClick; the
 * private constructor makes create the only way to build one.
 */
package com.tordero.shop.module.web.fragment;

import android.view.View;

/**
 * {@link WebFragmentHelper#onShareClick(View)}
 */
final class ActionClickListener implements View.OnClickListener {
    private final WebFragmentHelper presenter;

    private ActionClickListener(WebFragmentHelper presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(WebFragmentHelper presenter) {
        return new ActionClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onShareClick(v);
    }
}
