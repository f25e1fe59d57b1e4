/*
 * Forwards list item clicks to ShopView.onGoodsClick with all four arguments unchanged: the
 * adapter view, the clicked row view, the row position i and the row id l.
 */
package com.tordero.shop.module.shop.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {
    private final ShopView fragment;

    private ShopItemClickListener(ShopView fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(ShopView fragment) {
        return new ShopItemClickListener(fragment);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        fragment.onGoodsClick(adapterView, view, i, l);
    }
}
