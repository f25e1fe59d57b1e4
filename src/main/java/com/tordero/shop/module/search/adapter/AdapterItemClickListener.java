/*
 * Per-row click handler for search results: SearchResultAdapter creates one for each bound item,
 * and on click it calls the adapter's package-private onItemClick with that item, which then
 * notifies the adapter's listener.
 */
package com.tordero.shop.module.search.adapter;

import android.view.View;

import com.tordero.shop.module.search.entities.SearchResult;

/**
 * Delegate class for adapter item click
 */
final class AdapterItemClickListener implements View.OnClickListener {

    private final SearchResultAdapter adapter;
    /**
     * The item is captured at bind time, not looked up from the adapter when the click happens.
     */
    private final SearchResult.SearchPageVOBean.ItemsBean item;

    private AdapterItemClickListener(final SearchResultAdapter adapter,
                                     final SearchResult.SearchPageVOBean.ItemsBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(final SearchResultAdapter adapter,
                                              final SearchResult.SearchPageVOBean.ItemsBean item) {
        return new AdapterItemClickListener(adapter, item);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(item, v);
    }
}
