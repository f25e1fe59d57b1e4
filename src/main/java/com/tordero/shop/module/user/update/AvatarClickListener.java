/*
 * Forwards clicks on the edit-layout avatar row or the config portrait to
 * UpdateInfoView.onAvatarClicked, holding only the view it was created for.
 */
package com.tordero.shop.module.user.update;

import android.view.View;

final class AvatarClickListener implements android.view.View.OnClickListener {
    private final UpdateInfoView owner;

    private AvatarClickListener(UpdateInfoView owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(UpdateInfoView owner) {
        return new AvatarClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onAvatarClicked(view);
    }
}
