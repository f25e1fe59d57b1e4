/*
 * Click handler bound to one brand filter entry: it captures the brand key together with that
 * entry's icon and label views, and on click hands all of them, plus the clicked view, to
 * SearchView.onBrandSelected.
 */
package com.tordero.shop.module.search;

import android.view.View;
import android.widget.TextView;

import com.tordero.view.SHIconFontTextView;

/**
 * Delegate class for filter click
 */
final class FilterClickListener implements View.OnClickListener {

    private final SearchView page;
    /**
     * The key is fixed at creation, so one listener always reports the same brand.
     */
    private final String key;
    private final SHIconFontTextView icon;
    private final TextView label;

    private FilterClickListener(final SearchView page, final String key, final SHIconFontTextView icon, final TextView label) {
        this.page = page;
        this.key = key;
        this.icon = icon;
        this.label = label;
    }

    public static View.OnClickListener create(final SearchView page, final String key, final SHIconFontTextView icon, final TextView label) {
        return new FilterClickListener(page, key, icon, label);
    }

    @Override
    public void onClick(View v) {
        page.onBrandSelected(key, icon, label, v);
    }
}
