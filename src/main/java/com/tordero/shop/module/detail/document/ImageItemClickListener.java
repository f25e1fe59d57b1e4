/*
 * Forwards a tap on a grid item to DocumentView.onImageClick with the adapter view, item view,
 * position and id, which opens the image browser at that position.
 */
package com.tordero.shop.module.detail.document;

import android.view.View;
import android.widget.AdapterView;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {

    private final DocumentView owner;

    private ImageItemClickListener(DocumentView owner) {
        this.owner = owner;
    }

    public static AdapterView.OnItemClickListener create(DocumentView owner) {

        return new ImageItemClickListener(owner);
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        owner.onImageClick(parent, view, position, id);
    }
}
