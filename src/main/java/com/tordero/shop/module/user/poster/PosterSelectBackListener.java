/*
 * Forwards clicks on the title bar's left button to PosterSelectPresenter.onBackClicked, which
 * finishes the activity. The constructor is private, so instances come only from create.
 */
package com.tordero.shop.module.user.poster;

import android.view.View;

final class PosterSelectBackListener implements View.OnClickListener {
    private final PosterSelectPresenter presenter;

    private PosterSelectBackListener(PosterSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.onBackClicked(v);
    }

    public static View.OnClickListener create(PosterSelectPresenter presenter) {
        return new PosterSelectBackListener(presenter);
    }
}
