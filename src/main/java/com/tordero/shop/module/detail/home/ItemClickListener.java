/*
 * Click listener bound to one DetailHomeEntity at creation; each click calls the presenter's
 * openComments with that entity and the clicked view.
 */
package com.tordero.shop.module.detail.home;

import android.view.View;

import com.tordero.shop.module.detail.home.entities.DetailHomeEntity;

final class ItemClickListener implements View.OnClickListener {

    private final DetailHomeView presenter;
    /**
     * The reference is fixed when create runs, so assigning a different entity elsewhere does not
     * reach this listener.
     */
    private final DetailHomeEntity entity;

    private ItemClickListener(DetailHomeView presenter, DetailHomeEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    public static View.OnClickListener create(DetailHomeView presenter, DetailHomeEntity entity) {
        return new ItemClickListener(presenter, entity);
    }

    @Override
    public void onClick(View view) {
        presenter.openComments(entity, view);
    }
}
