/*
 * Turns a click on the view it is set on into a call to the owning DetailDelegate's
 * onSelectClicked, passing the clicked view along.
 */
package com.tordero.shop.module.detail;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {

    private final DetailDelegate owner;

    private DetailClickListener(DetailDelegate owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DetailDelegate owner) {

        return new DetailClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.onSelectClicked(view);
    }
}
