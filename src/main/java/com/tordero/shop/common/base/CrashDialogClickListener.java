/*
 * Click listener for the crash alert dialog's button; it forwards the click to
 * BaseActivity.onCrashDialogClick, which dismisses the dialog.
 */
package com.tordero.shop.common.base;

import android.view.View;

final class CrashDialogClickListener implements View.OnClickListener {

    private final BaseActivity activity;

    private CrashDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BaseActivity activity) {
        return new CrashDialogClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onCrashDialogClick(v);
    }
}
