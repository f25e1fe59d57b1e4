/*
 * Adapts a ShareDialogFragment to View.OnClickListener; create wraps the fragment, and each click
 * forwards the clicked view to the fragment's onMomentsClick.
 */
package com.tordero.shop.module.share;

import android.view.View;

final class ShareDialogMomentsClickListener implements View.OnClickListener {
    private final ShareDialogFragment fragment;

    private ShareDialogMomentsClickListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShareDialogFragment fragment) {
        return new ShareDialogMomentsClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onMomentsClick(v);
    }
}
