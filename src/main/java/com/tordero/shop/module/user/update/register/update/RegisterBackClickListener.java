/*
 * Relays clicks to RegisterUpdateView.onBackClick with the clicked view; instances come only from
 * the static factory, which RegisterUpdateView uses for its title bar's left button.
 */
package com.tordero.shop.module.user.update.register.update;

import android.view.View;

final class RegisterBackClickListener implements View.OnClickListener {
    private final RegisterUpdateView owner;

    private RegisterBackClickListener(RegisterUpdateView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(RegisterUpdateView owner) {
        return new RegisterBackClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onBackClick(view);
    }
}
