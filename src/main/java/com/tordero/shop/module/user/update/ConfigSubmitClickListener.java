/*
 * Click listener for the config layout's submit button; it calls UpdateInfoView.onSaveClicked,
 * which checks the shop name and starts the update request.
 */
package com.tordero.shop.module.user.update;

import android.view.View;

final class ConfigSubmitClickListener implements android.view.View.OnClickListener {
    private final UpdateInfoView owner;

    private ConfigSubmitClickListener(UpdateInfoView owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(UpdateInfoView owner) {
        return new ConfigSubmitClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onSaveClicked(view);
    }
}
