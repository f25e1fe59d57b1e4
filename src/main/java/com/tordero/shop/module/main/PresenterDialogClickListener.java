/*
 * A click listener that keeps both the main-page presenter and the dialog it was built for; each
 * click calls the presenter's onBindConfirm with that dialog and the clicked view.
 */
package com.tordero.shop.module.main;

import android.view.View;

import com.tordero.shop.common.view.ShopDialog;

final class PresenterDialogClickListener implements View.OnClickListener {
    private final MainPage presenter;
    private final ShopDialog dialog;

    private PresenterDialogClickListener(MainPage presenter, ShopDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(MainPage presenter, ShopDialog dialog) {
        return new PresenterDialogClickListener(presenter, dialog);
    }

    @Override
    public void onClick(View view) {
        presenter.onBindConfirm(dialog, view);
    }
}
