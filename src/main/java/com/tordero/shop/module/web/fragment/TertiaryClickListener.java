/*
 * Click listener that forwards every click, with its view, to WebFragmentHelper.onDialogConfirm;
 * the private constructor makes create the only way to build one.
 */
package com.tordero.shop.module.web.fragment;

import android.view.View;

/**
 * {@link WebFragmentHelper#onDialogConfirm(View)}
 */
final class TertiaryClickListener implements View.OnClickListener {
    private final WebFragmentHelper presenter;

    private TertiaryClickListener(WebFragmentHelper presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(WebFragmentHelper presenter) {
        return new TertiaryClickListener(presenter);
    }

    @Override
    public void onClick(View v) {
        presenter.onDialogConfirm(v);
    }
}
