/*
 * Sends each click on the save footer icon to DocumentView.saveImages, which starts a download of
 * the selected images unless one is already running.
 */
package com.tordero.shop.module.detail.document;

import android.view.View;

final class SaveImageClickListener implements View.OnClickListener {

    private final DocumentView owner;

    private SaveImageClickListener(DocumentView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DocumentView owner) {

        return new SaveImageClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.saveImages(view);
    }
}
