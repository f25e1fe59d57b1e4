/*
 * A single shared key listener for the save dialog. Returning true consumes back key events so the
 * dialog stays open, while other keys return false. It holds no state, so one eager instance
 * serves every dialog.
 */
package com.tordero.shop.module.user.poster;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PosterSaveKeyListener implements DialogInterface.OnKeyListener {
    private PosterSaveKeyListener() {
    }
    private static final PosterSaveKeyListener instance = new PosterSaveKeyListener();

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return PosterSaveDialog.isBackKey(dialog, keyCode, event);
    }

    public static DialogInterface.OnKeyListener getInstance() {
        return instance;
    }
}
