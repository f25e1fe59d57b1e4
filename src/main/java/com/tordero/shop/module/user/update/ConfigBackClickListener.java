/*
 * Click listener for the left button of the config layout's title bar; it passes the click to
 * UpdateInfoView.onBackClicked, which finishes the activity.
 */
package com.tordero.shop.module.user.update;

import android.view.View;

final class ConfigBackClickListener implements android.view.View.OnClickListener {
    private final UpdateInfoView owner;

    private ConfigBackClickListener(UpdateInfoView owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(UpdateInfoView owner) {
        return new ConfigBackClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onBackClicked(view);
    }
}
