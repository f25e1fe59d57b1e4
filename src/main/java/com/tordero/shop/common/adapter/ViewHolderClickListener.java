/*
 * Click listener that keeps a holder, a callback and a view id (stored as position, the id given
 * to ViewHolder.setOnClick). On each click it hands them back to ViewHolder.dispatchClick, which
 * passes the holder's cached view for that id to the callback.
 */
package com.tordero.shop.common.adapter;

import android.view.View;

final class ViewHolderClickListener implements View.OnClickListener {

    private final ViewHolder holder;
    private final ViewClickListener listener;
    private final int position;

    private ViewHolderClickListener(ViewHolder holder, ViewClickListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    public static View.OnClickListener create(ViewHolder holder, ViewClickListener listener, int position) {
        return new ViewHolderClickListener(holder, listener, position);
    }

    @Override
    public void onClick(View v) {
        holder.dispatchClick(listener, position, v);
    }
}
