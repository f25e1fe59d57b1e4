/*
 * Sends each click to the owning DocumentView's copyLink, which puts the share link for the
 * presenter's sku id on the clipboard.
 */
package com.tordero.shop.module.detail.document;

import android.view.View;

final class CopyLinkClickListener implements View.OnClickListener {

    private final DocumentView owner;

    private CopyLinkClickListener(DocumentView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DocumentView owner) {

        return new CopyLinkClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.copyLink(view);
    }
}
