/*
 * Adapts a ShareDialogFragment to View.OnClickListener; create wraps the fragment, and each click
 * forwards the clicked view to the fragment's onWeixinClick.
 */
package com.tordero.shop.module.share;

import android.view.View;

final class ShareDialogWeixinClickListener implements View.OnClickListener {
    private final ShareDialogFragment fragment;

    private ShareDialogWeixinClickListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShareDialogFragment fragment) {
        return new ShareDialogWeixinClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onWeixinClick(v);
    }
}
