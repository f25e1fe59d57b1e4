/*
 * Forwards clicks on the gallery option to PosterSelectPresenter.onGalleryClicked, which launches
 * the picker with the camera option hidden. The constructor is private, so instances come only
 * from create.
 */
package com.tordero.shop.module.user.poster;

import android.view.View;

final class PosterSelectGalleryListener implements View.OnClickListener {
    private final PosterSelectPresenter presenter;

    private PosterSelectGalleryListener(PosterSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.onGalleryClicked(v);
    }

    public static View.OnClickListener create(PosterSelectPresenter presenter) {
        return new PosterSelectGalleryListener(presenter);
    }
}
