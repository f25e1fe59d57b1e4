/*
 * Routes clicks on whatever view it is set on to ShopView.onRightClick, passing the clicked view
 * along; the private constructor leaves create as the only way to build one.
 */
package com.tordero.shop.module.shop.fragment;

import android.view.View;

final class ShopClickListener implements View.OnClickListener {
    private final ShopView fragment;

    private ShopClickListener(ShopView fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShopView fragment) {
        return new ShopClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onRightClick(view);
    }
}
