/*
 * Forwards every click on the view it is set on to the owning DetailDelegate's onHomeClicked,
 * passing the clicked view along.
 */
package com.tordero.shop.module.detail;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {

    private final DetailDelegate owner;

    private ViewClickListener(DetailDelegate owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DetailDelegate owner) {

        return new ViewClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.onHomeClicked(view);
    }
}
