/*
 * Adapts a ShareChooseFragment to View.OnClickListener: create wraps the fragment, and each click
 * passes the clicked view on to the fragment's onPosterClick.
 */
package com.tordero.shop.module.share;

import android.view.View;

final class ShareChooseClickListener implements View.OnClickListener {
    private final ShareChooseFragment fragment;

    private ShareChooseClickListener(ShareChooseFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShareChooseFragment fragment) {
        return new ShareChooseClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onPosterClick(v);
    }
}
