/*
 * Relays clicks to RegisterUpdateView.onPortraitClick with the clicked view; RegisterUpdateView
 * builds it through the static factory and attaches it to the portrait image in refreshView.
 */
package com.tordero.shop.module.user.update.register.update;

import android.view.View;

final class RegisterPortraitClickListener implements View.OnClickListener {
    private final RegisterUpdateView owner;

    private RegisterPortraitClickListener(RegisterUpdateView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(RegisterUpdateView owner) {
        return new RegisterPortraitClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onPortraitClick(view);
    }
}
