/*
 * Click listener that forwards every click, with its view, to WebFragmentHelper.onDialogCancel;
 * the private constructor makes create the only way to build one.
 */
package com.tordero.shop.module.web.fragment;

import android.view.View;

/**
 * {@link WebFragmentHelper#onDialogCancel(View)}
 */
final class CancelClickListener implements View.OnClickListener {
    private final WebFragmentHelper presenter;

    private CancelClickListener(WebFragmentHelper presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(WebFragmentHelper presenter) {
        return new CancelClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onDialogCancel(v);
    }
}
