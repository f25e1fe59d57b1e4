/*
 * Two-step page contract for ConvenientBanner: createView builds a page, then updateUI fills it
 * with the item at its index, which the extra page never receives.
 */
package com.tordero.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills the banner's pages.
 */
public interface Holder<T> {

    /**
     * isRightIndicator is true for the extra page after the last item.
     */
    View createView(Context context, boolean isRightIndicator);

    void updateUI(Context context, View view, int position, T data);
}
