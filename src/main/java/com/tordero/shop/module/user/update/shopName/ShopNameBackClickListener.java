/*
 * Relays clicks to ShopNameView.onBackClick with the clicked view; ShopNameView creates it through
 * the static factory for its title bar's left button.
 */
package com.tordero.shop.module.user.update.shopName;

import android.view.View;

final class ShopNameBackClickListener implements View.OnClickListener {
    private final ShopNameView owner;

    private ShopNameBackClickListener(ShopNameView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ShopNameView owner) {
        return new ShopNameBackClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onBackClick(view);
    }
}
