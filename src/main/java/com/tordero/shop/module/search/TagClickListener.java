/*
 * Click handler for a search-history tag: it holds the SHTagView it was created for and passes it,
 * with the clicked view, to SearchView.onHistoryClick.
 */
package com.tordero.shop.module.search;

import android.view.View;

import com.tordero.view.SHTagView;

/**
 * Delegate class for tag click
 */
final class TagClickListener implements View.OnClickListener {

    private final SearchView page;
    /**
     * Passed alongside v rather than derived from it.
     */
    private final SHTagView tagView;

    private TagClickListener(final SearchView page, final SHTagView tagView) {
        this.page = page;
        this.tagView = tagView;
    }

    public static View.OnClickListener create(final SearchView page, final SHTagView tagView) {
        return new TagClickListener(page, tagView);
    }

    @Override
    public void onClick(View v) {
        page.onHistoryClick(tagView, v);
    }
}
