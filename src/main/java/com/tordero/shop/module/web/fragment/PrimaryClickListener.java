/*
 * Click listener that forwards every click, with its view, to WebFragmentHelper.onBackIconClick;
 * the private constructor makes create the only way to build one.
 */
package com.tordero.shop.module.web.fragment;

import android.view.View;

/**
 * {@link WebFragmentHelper#onBackIconClick(View)}
 */
final class PrimaryClickListener implements View.OnClickListener {
    private final WebFragmentHelper presenter;

    private PrimaryClickListener(WebFragmentHelper presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(WebFragmentHelper presenter) {
        return new PrimaryClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onBackIconClick(v);
    }
}
