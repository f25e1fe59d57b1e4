/*
 * Dismiss listener that forwards each dismissal, with the dismissed dialog, to
 * WebFragmentHelper.onProgressDismiss; the private constructor makes create the only way to build
 * one.
 */
package com.tordero.shop.module.web.fragment;

import android.content.DialogInterface;

/**
 * {@link WebFragmentHelper#onProgressDismiss(DialogInterface)}
 */
final class DismissListener implements DialogInterface.OnDismissListener {
    private final WebFragmentHelper presenter;

    private DismissListener(WebFragmentHelper presenter) {
        this.presenter = presenter;
    }

    public static DialogInterface.OnDismissListener create(WebFragmentHelper presenter) {
        return new DismissListener(presenter);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.onProgressDismiss(dialog);
    }
}
