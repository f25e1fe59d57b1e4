/*
 * Generic ListView adapter that maps a list of items to rows. getView gets a recycled or new
 * ViewHolder for the layout from getLayoutId, hands it with the item to the subclass's bindView,
 * and returns the holder's root view. A null list counts as empty.
 */
package com.tordero.shop.common.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mItems;

    public BaseListAdapter(Context context, List<T> items) {

        mContext = context;
        mItems = items;
    }

    public abstract void bindView(ViewHolder holder, T item, int position);

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for a null list or for a position at or past the end, so bindView can
        // receive a null item.
        return mItems != null && mItems.size() > position ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.obtain(mContext, convertView, parent, getLayoutId(), position);
        bindView(viewHolder, getItem(position), position);
        return viewHolder.getItemView();
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller has to call
     * it for the list to redraw.
     */
    public void setItems(List<T> items) {
        mItems = items;
    }
}
