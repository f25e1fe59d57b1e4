/*
 * Click listener that forwards every click, with its view, to WebFragmentHelper.onCloseClick; the
 * private constructor makes create the only way to build one.
 */
package com.tordero.shop.module.web.fragment;

import android.view.View;

/**
 * {@link WebFragmentHelper#onCloseClick(View)}
 */
final class SecondaryClickListener implements View.OnClickListener {
    private final WebFragmentHelper presenter;

    private SecondaryClickListener(WebFragmentHelper presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(WebFragmentHelper presenter) {
        return new SecondaryClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onCloseClick(v);
    }
}
