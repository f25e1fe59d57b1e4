/*
 * Click listener bound to a fixed position when it is created; each click calls the owner's
 * onBuyClicked with that stored position and the clicked view, so one instance is needed per
 * position.
 */
package com.tordero.shop.module.detail;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {

    private final DetailDelegate owner;
    private final int position;

    private PositionClickListener(DetailDelegate owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(DetailDelegate owner, int position) {

        return new PositionClickListener(owner, position);
    }

    @Override
    public void onClick(final View view) {
        owner.onBuyClicked(position, view);
    }
}
