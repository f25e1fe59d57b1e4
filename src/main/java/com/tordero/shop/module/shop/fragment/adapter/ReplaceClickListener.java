/*
 * Ties one GoodsResult to a row's replace button. Each click calls the adapter's replaceClick with
 * that captured item and the clicked view, and the adapter hands the item to its action listener
 * if one is set.
 */
package com.tordero.shop.module.shop.fragment.adapter;

import android.view.View;

import com.tordero.shop.module.shop.fragment.entities.GoodsResult;

final class ReplaceClickListener implements View.OnClickListener {
    private final GoodsAdapter adapter;
    private final GoodsResult result;

    private ReplaceClickListener(GoodsAdapter adapter, GoodsResult result) {
        this.adapter = adapter;
        this.result = result;
    }

    public static View.OnClickListener create(GoodsAdapter adapter, GoodsResult result) {
        return new ReplaceClickListener(adapter, result);
    }

    @Override
    public void onClick(View view) {
        adapter.replaceClick(result, view);
    }
}
