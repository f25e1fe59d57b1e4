/*
 * Adapts BannerImageHolder's item-click callback to the presenter: each tap on a banner image
 * forwards the ItemBean captured at creation, with the view, the tapped position and the image
 * string, to showItemImageBrowser.
 */
package com.tordero.shop.module.detail.home;

import android.view.View;

import com.tordero.shop.common.view.BannerImageHolder;
import com.tordero.shop.module.detail.home.entities.DetailHomeEntity;

final class ItemTagClickListener implements BannerImageHolder.OnItemClickListener {

    private final DetailHomeView presenter;
    private final DetailHomeEntity.ItemBean item;

    private ItemTagClickListener(DetailHomeView presenter, DetailHomeEntity.ItemBean item) {
        this.presenter = presenter;
        this.item = item;
    }

    public static BannerImageHolder.OnItemClickListener create(DetailHomeView presenter, DetailHomeEntity.ItemBean item) {
        return new ItemTagClickListener(presenter, item);
    }

    @Override
    public void onItemClick(View view, int position, String image) {
        presenter.showItemImageBrowser(item, view, position, image);
    }
}
