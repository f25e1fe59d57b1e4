/*
 * Click listener that passes every click, with the clicked view, to the presenter's
 * increaseQuantity; it holds nothing but the presenter set by create.
 */
package com.tordero.shop.module.detail.home;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

    private final DetailHomeView presenter;

    private MoreClickListener(DetailHomeView presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(DetailHomeView presenter) {
        return new MoreClickListener(presenter);
    }

    @Override
    public void onClick(View view) {
        presenter.increaseQuantity(view);
    }
}
