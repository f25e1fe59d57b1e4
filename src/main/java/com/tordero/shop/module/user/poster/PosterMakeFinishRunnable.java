/*
 * Posted with a delay after a poster is saved. When it runs it calls initPresenter, which
 * dismisses the save dialog if it is showing and then finishes the activity.
 */
package com.tordero.shop.module.user.poster;

final class PosterMakeFinishRunnable implements Runnable {
    private final PosterMakePresenter presenter;

    private PosterMakeFinishRunnable(PosterMakePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.initPresenter();
    }

    public static Runnable create(PosterMakePresenter presenter) {
        return new PosterMakeFinishRunnable(presenter);
    }
}
