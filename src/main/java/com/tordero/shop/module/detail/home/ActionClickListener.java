/*
 * Click listener that passes every click, with the clicked view, to the presenter's
 * decreaseQuantity; instances come only from create.
 */
package com.tordero.shop.module.detail.home;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private final DetailHomeView presenter;

    private ActionClickListener(DetailHomeView presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(DetailHomeView presenter) {
        return new ActionClickListener(presenter);
    }

    @Override
    public void onClick(View view) {
        presenter.decreaseQuantity(view);
    }
}
