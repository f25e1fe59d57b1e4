/*
 * Click listener for the left button of the edit layout's title bar; it calls
 * UpdateInfoView.onUpdateBackClicked, which finishes the activity.
 */
package com.tordero.shop.module.user.update;

import android.view.View;

final class UpdateBackClickListener implements android.view.View.OnClickListener {
    private final UpdateInfoView owner;

    private UpdateBackClickListener(UpdateInfoView owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(UpdateInfoView owner) {
        return new UpdateBackClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onUpdateBackClicked(view);
    }
}
