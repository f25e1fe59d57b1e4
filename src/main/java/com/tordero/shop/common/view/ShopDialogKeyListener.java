/*
 * Adapts a ShopDialog to DialogInterface.OnKeyListener by passing every key event to its isBackKey
 * method, whose result tells the dialog whether the key was consumed.
 */
package com.tordero.shop.common.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ShopDialogKeyListener implements DialogInterface.OnKeyListener{

    private final ShopDialog dialog;

    private ShopDialogKeyListener(ShopDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnKeyListener create(ShopDialog dialog) {
        return new ShopDialogKeyListener(dialog);
    }

    @Override public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return dialog.isBackKey(dialogInterface, keyCode, event);
    }
}
