/*
 * Click listener bound to one dialog: each click passes that dialog and the clicked view to the
 * handler's onWithdrawDownloadClick, so the handler knows which dialog to act on.
 */
package com.tordero.shop.module.web.fragment;

import android.view.View;

import com.tordero.shop.common.view.ShopDialog;

/**
 * {@link com.tordero.shop.module.web.fragment.WebFragmentHelper.WithdrawDownloadHandler#onWithdrawDownloadClick(ShopDialog, View)}
 */
final class DialogClickListener implements View.OnClickListener {
    private final WebFragmentHelper.WithdrawDownloadHandler owner;
    /**
     * Fixed at creation, so each dialog needs its own listener.
     */
    private final ShopDialog dialog;

    private DialogClickListener(WebFragmentHelper.WithdrawDownloadHandler owner, ShopDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(WebFragmentHelper.WithdrawDownloadHandler owner, ShopDialog dialog) {
        return new DialogClickListener(owner, dialog);
    }

    @Override
    public void onClick(View v) {
        owner.onWithdrawDownloadClick(dialog, v);
    }
}
