/*
 * Click listener that keeps the DocumentEntity given at creation and passes it, with the clicked
 * view, to DocumentView.copyDescription; showDocument makes a new one for each entity it shows.
 */
package com.tordero.shop.module.detail.document;

import android.view.View;

import com.tordero.shop.module.detail.document.entities.DocumentEntity;

final class CopyTextClickListener implements View.OnClickListener {

    private final DocumentView owner;
    private final DocumentEntity entity;

    private CopyTextClickListener(DocumentView owner, DocumentEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    public static View.OnClickListener create(DocumentView owner, DocumentEntity entity) {

        return new CopyTextClickListener(owner, entity);
    }

    @Override
    public void onClick(final View view) {
        owner.copyDescription(entity, view);
    }
}
