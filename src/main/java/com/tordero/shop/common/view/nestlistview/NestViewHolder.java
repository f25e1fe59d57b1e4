/*
 * Wraps one inflated item view and caches its child views by id, so repeated binds skip
 * findViewById; setVisible returns the holder for chaining.
 */
package com.tordero.shop.common.view.nestlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder
 *
 */
public class NestViewHolder {
    private Context context;
    private SparseArray<View> views;
    private View itemView;

    public NestViewHolder(Context context, View itemView) {
        this.context = context;
        this.views = new SparseArray<>();
        this.itemView = itemView;
    }

    /**
     * Stores whatever findViewById returns, including null for an absent id, in which case later
     * calls search again. The cast is unchecked, so the caller picks the type.
     */
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T findViewCached(int id) {
        return getView(id);
    }

    public View getItemView() {
        return itemView;
    }

    public NestViewHolder setVisible(int id, boolean visiblity) {
        View v = getView(id);
        v.setVisibility(visiblity ? View.VISIBLE : View.GONE);

        return this;
    }

}
