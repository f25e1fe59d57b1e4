/*
 * Click listener on the phone row of the edit layout, attached in refreshView; it calls
 * UpdateInfoView.onPhoneClicked to open the phone page.
 */
package com.tordero.shop.module.user.update;

import android.view.View;

final class PhoneClickListener implements android.view.View.OnClickListener {
    private final UpdateInfoView owner;

    private PhoneClickListener(UpdateInfoView owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(UpdateInfoView owner) {
        return new PhoneClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onPhoneClicked(view);
    }
}
