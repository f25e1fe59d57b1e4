/*
 * Forwards clicks on the poster screen's back button to PosterMakePresenter.onBackClicked, which
 * finishes the activity. The constructor is private, so instances come only from create.
 */
package com.tordero.shop.module.user.poster;

import android.view.View;

final class PosterMakeBackListener implements View.OnClickListener {
    private final PosterMakePresenter presenter;

    private PosterMakeBackListener(PosterMakePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.onBackClicked(v);
    }

    public static View.OnClickListener create(PosterMakePresenter presenter) {
        return new PosterMakeBackListener(presenter);
    }
}
