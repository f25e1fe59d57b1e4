/*
 * Click listener for the update dialog's close icon, which is attached only for non-forced
 * updates. It forwards the captured dialog to UpdateChecker.onUpdateDismissed, which dismisses it.
 */
package com.tordero.shop.module.update;

import android.view.View;

import com.tordero.shop.common.view.ShopDialog;

final class DialogDismissListener implements View.OnClickListener {
    private final ShopDialog dialog;

    private DialogDismissListener(ShopDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ShopDialog dialog) {
        return new DialogDismissListener(dialog);
    }

    @Override
    public void onClick(View v) {
        UpdateChecker.onUpdateDismissed(dialog, v);
    }
}
