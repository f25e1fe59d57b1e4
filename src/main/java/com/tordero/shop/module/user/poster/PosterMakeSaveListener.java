/*
 * Forwards clicks on the poster screen's save button to PosterMakePresenter.onSaveClicked. The
 * constructor is private, so instances come only from create.
 */
package com.tordero.shop.module.user.poster;

import android.view.View;

final class PosterMakeSaveListener implements View.OnClickListener {
    private final PosterMakePresenter presenter;

    private PosterMakeSaveListener(PosterMakePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.onSaveClicked(v);
    }

    public static View.OnClickListener create(PosterMakePresenter presenter) {
        return new PosterMakeSaveListener(presenter);
    }
}
