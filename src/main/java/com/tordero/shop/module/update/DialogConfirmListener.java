/*
 * Click listener for the update dialog's confirm button. It captures the dialog, the APK location,
 * whether that location is a local file, and the activity when the dialog is built. On click it
 * passes them, with the clicked view, to UpdateChecker.onUpdateConfirmed, which dismisses the
 * dialog and then starts the installer or opens the URL.
 */
package com.tordero.shop.module.update;

import android.view.View;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.view.ShopDialog;

final class DialogConfirmListener implements View.OnClickListener {
    private final ShopDialog dialog;
    private final boolean isLocalFile;
    private final String apkPath;
    private final BaseActivity activity;

    private DialogConfirmListener(ShopDialog dialog, boolean isLocalFile, String apkPath, BaseActivity activity) {
        this.dialog = dialog;
        this.isLocalFile = isLocalFile;
        this.apkPath = apkPath;
        this.activity = activity;
    }

    public static View.OnClickListener create(ShopDialog dialog, boolean isLocalFile, String apkPath, BaseActivity activity) {
        return new DialogConfirmListener(dialog, isLocalFile, apkPath, activity);
    }

    @Override
    public void onClick(View v) {
        UpdateChecker.onUpdateConfirmed(dialog, isLocalFile, apkPath, activity, v);
    }
}
