/*
 * Click listener that calls the presenter's shareDetail with the clicked view; create builds a
 * fresh instance that holds only the presenter reference.
 */
package com.tordero.shop.module.detail.home;

import android.view.View;

final class HomeClickListener implements View.OnClickListener {

    private final DetailHomeView presenter;

    private HomeClickListener(DetailHomeView presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(DetailHomeView presenter) {
        return new HomeClickListener(presenter);
    }

    @Override
    public void onClick(View view) {
        presenter.shareDetail(view);
    }
}
