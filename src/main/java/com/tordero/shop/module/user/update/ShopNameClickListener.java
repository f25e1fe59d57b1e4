/*
 * Click listener on the shop name row of the edit layout; it calls
 * UpdateInfoView.onShopNameClicked, which opens ShopNameActivity and waits for its result.
 */
package com.tordero.shop.module.user.update;

import android.view.View;

final class ShopNameClickListener implements android.view.View.OnClickListener {
    private final UpdateInfoView owner;

    private ShopNameClickListener(UpdateInfoView owner) {
        this.owner = owner;
    }

    public static android.view.View.OnClickListener create(UpdateInfoView owner) {
        return new ShopNameClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onShopNameClicked(view);
    }
}
