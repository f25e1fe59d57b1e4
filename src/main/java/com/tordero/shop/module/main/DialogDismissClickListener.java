/*
 * A click listener tied to one ShopDialog; each click passes that dialog and the clicked view to
 * MainPage's static dismissDialog, which handles the dismissal.
 */
package com.tordero.shop.module.main;

import android.view.View;

import com.tordero.shop.common.view.ShopDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    private final ShopDialog dialog;

    private DialogDismissClickListener(ShopDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ShopDialog dialog) {
        return new DialogDismissClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        MainPage.dismissDialog(dialog, view);
    }
}
