/*
 * Holds the item layout id and data list for NestFullListView; subclasses implement convert to
 * fill one holder, and bindView passes it the item at the given position.
 */
package com.tordero.shop.common.view.nestlistview;

import java.util.List;

public abstract class NestListAdapter<T> {

    private int itemLayoutId;
    private List<T> items ;

    public NestListAdapter(int itemLayoutId, List<T> items){
        this.itemLayoutId = itemLayoutId;
        this.items = items;
    }

    public void bindView(int position, NestViewHolder viewHolder) {
        convert(position, items.get(position), viewHolder);
    }

    public abstract void convert(int position, T item, NestViewHolder viewHolder);

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Takes effect only when the list view next calls refresh.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }
}
