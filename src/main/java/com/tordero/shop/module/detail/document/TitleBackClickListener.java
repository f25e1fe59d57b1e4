/*
 * Forwards a click on the title bar's left button to DocumentView.onBackClick, which finishes the
 * hosting activity and so closes the screen.
 */
package com.tordero.shop.module.detail.document;

import android.view.View;

final class TitleBackClickListener implements View.OnClickListener {

    private final DocumentView owner;

    private TitleBackClickListener(DocumentView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DocumentView owner) {

        return new TitleBackClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.onBackClick(view);
    }
}
