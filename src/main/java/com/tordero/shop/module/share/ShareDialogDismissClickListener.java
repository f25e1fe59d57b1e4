/*
 * Adapts a ShareDialogFragment to View.OnClickListener; create wraps the fragment, and each click
 * forwards the clicked view to the fragment's onCancelClick.
 */
package com.tordero.shop.module.share;

import android.view.View;

final class ShareDialogDismissClickListener implements View.OnClickListener {
    private final ShareDialogFragment fragment;

    private ShareDialogDismissClickListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShareDialogFragment fragment) {
        return new ShareDialogDismissClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onCancelClick(v);
    }
}
