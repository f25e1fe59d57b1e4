/*
 * Relays clicks to ShopNameView.onSubmitClick; ShopNameView attaches the instance from the static
 * factory to its submit button in refreshView.
 */
package com.tordero.shop.module.user.update.shopName;

import android.view.View;

final class ShopNameSubmitClickListener implements View.OnClickListener {
    private final ShopNameView owner;

    private ShopNameSubmitClickListener(ShopNameView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ShopNameView owner) {
        return new ShopNameSubmitClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onSubmitClick(view);
    }
}
