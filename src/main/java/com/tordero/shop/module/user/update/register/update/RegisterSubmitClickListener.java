/*
 * Relays clicks to RegisterUpdateView.onSubmitClick with the clicked view; the private constructor
 * forces creation through create, which RegisterUpdateView uses for its submit button.
 */
package com.tordero.shop.module.user.update.register.update;

import android.view.View;

final class RegisterSubmitClickListener implements View.OnClickListener {
    private final RegisterUpdateView owner;

    private RegisterSubmitClickListener(RegisterUpdateView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(RegisterUpdateView owner) {
        return new RegisterSubmitClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onSubmitClick(view);
    }
}
