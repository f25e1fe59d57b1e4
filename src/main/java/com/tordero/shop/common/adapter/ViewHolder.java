/*
 * Holds one inflated list row and a cache of its child views, with chainable setters keyed by view
 * id. The holder stores itself as the row's tag, so obtain can reuse it when the list hands back a
 * recycled view. findView fills a SparseArray the first time each id is looked up. Click handlers
 * pass through ViewHolderClickListener back into dispatchClick, which gives the callback the
 * cached child view.
 */
package com.tordero.shop.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordero.image.SHImageView;

public class ViewHolder {

    public View getItemView() {
        return itemView;
    }

    private SparseArray<View> views;
    private View itemView;
    private int position;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        views = new SparseArray<>();
        this.position = position;
        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // row; the list adds the returned view itself.
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // The tag is cast straight to ViewHolder, so convertView must come from this class.
            // The layoutId argument is ignored for a recycled view. The position is refreshed
            // because the reused holder last served another row.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // An id with no matching view is cached as null, so SparseArray.get misses again and
            // the tree is searched on every later call.
            views.put(id, view);
        }
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller uses the result.
        return (T) view;
    }

    public ViewHolder setVisibility(int id, int visibility) {
        findView(id).setVisibility(visibility);
        return this;
    }

    public ViewHolder setText(int id, String text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    public ViewHolder setImageUrl(int id, String url) {
        return setImage(id, url, true);
    }

    public ViewHolder setImage(int id, String url, boolean isHigh) {
        ((SHImageView) findView(id)).loadImage(url, isHigh);
        return this;
    }

    public ViewHolder setBackgroundRes(int id, int resId) {
        findView(id).setBackgroundResource(resId);
        return this;
    }

    void dispatchClick(ViewClickListener viewClickListener, int id, View view) {
        viewClickListener.onViewClick(findView(id));
    }

    public ViewHolder setOnClick(int id, ViewClickListener viewClickListener) {
        // The id is passed as the listener's third argument and kept in its field named position.
        // On click, dispatchClick looks the view up again by that id.
        findView(id).setOnClickListener(ViewHolderClickListener.create(this, viewClickListener, id));
        return this;
    }
}
