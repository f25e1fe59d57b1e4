/*
 * Click listener for one SKU value: create captures a SkuListBean.ValueBean, and each click passes
 * it with the clicked view to the presenter's selectSku.
 */
package com.tordero.shop.module.detail.home;

import android.view.View;

import com.tordero.shop.module.detail.home.entities.DetailHomeEntity;

final class SkuValueClickListener implements View.OnClickListener {

    private final DetailHomeView presenter;
    /**
     * The ValueBean carries the display name and the skuId, which is held as a String.
     */
    private final DetailHomeEntity.SkuListBean.ValueBean skuValue;

    private SkuValueClickListener(DetailHomeView presenter, DetailHomeEntity.SkuListBean.ValueBean skuValue) {
        this.presenter = presenter;
        this.skuValue = skuValue;
    }

    public static View.OnClickListener create(DetailHomeView presenter, DetailHomeEntity.SkuListBean.ValueBean skuValue) {
        return new SkuValueClickListener(presenter, skuValue);
    }

    @Override
    public void onClick(View view) {
        presenter.selectSku(skuValue, view);
    }
}
