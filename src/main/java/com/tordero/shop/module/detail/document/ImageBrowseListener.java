/*
 * Grid adapter callback that forwards a tap on an item's select icon, with its position and view,
 * to DocumentView.toggleImageSelection, which updates the download selection.
 */
package com.tordero.shop.module.detail.document;

import android.view.View;

import com.tordero.shop.module.detail.document.adapter.DocumentGridAdapter;

final class ImageBrowseListener implements DocumentGridAdapter.OnItemSelectListener {

    private final DocumentView owner;

    private ImageBrowseListener(DocumentView owner) {
        this.owner = owner;
    }

    public static DocumentGridAdapter.OnItemSelectListener create(DocumentView owner) {

        return new ImageBrowseListener(owner);
    }

    @Override
    public void onItemSelect(final int position, final View view) {
        owner.toggleImageSelection(position, view);
    }
}
