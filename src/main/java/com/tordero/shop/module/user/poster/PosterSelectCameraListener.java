/*
 * Forwards clicks on the camera option to PosterSelectPresenter.onCameraClicked, which checks
 * camera permission before launching the picker. The constructor is private, so instances come
 * only from create.
 */
package com.tordero.shop.module.user.poster;

import android.view.View;

final class PosterSelectCameraListener implements View.OnClickListener {
    private final PosterSelectPresenter presenter;

    private PosterSelectCameraListener(PosterSelectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.onCameraClicked(v);
    }

    public static View.OnClickListener create(PosterSelectPresenter presenter) {
        return new PosterSelectCameraListener(presenter);
    }
}
