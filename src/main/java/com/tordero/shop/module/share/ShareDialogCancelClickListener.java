/*
 * Adapts a ShareDialogFragment to View.OnClickListener; create wraps the fragment, and each click
 * forwards the clicked view to the fragment's onQqClick.
 */
package com.tordero.shop.module.share;

import android.view.View;

final class ShareDialogCancelClickListener implements View.OnClickListener {
    private final ShareDialogFragment fragment;

    private ShareDialogCancelClickListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShareDialogFragment fragment) {
        return new ShareDialogCancelClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onQqClick(v);
    }
}
