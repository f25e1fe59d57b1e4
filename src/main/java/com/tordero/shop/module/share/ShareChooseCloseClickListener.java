/*
 * Adapts a ShareChooseFragment to View.OnClickListener: create wraps the fragment, and each click
 * passes the clicked view on to the fragment's onCancelClick.
 */
package com.tordero.shop.module.share;

import android.view.View;

final class ShareChooseCloseClickListener implements View.OnClickListener {
    private final ShareChooseFragment fragment;

    private ShareChooseCloseClickListener(ShareChooseFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ShareChooseFragment fragment) {
        return new ShareChooseCloseClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onCancelClick(v);
    }
}
