package com.tordero.shop.module.share;

import android.view.View;

/**
 * Binds an index at creation. A click calls onMultiClick with that index and the clicked view.
 */
final class ShareChooseSelectClickListener implements View.OnClickListener {
    private final ShareChooseFragment fragment;
    private final int index;

    private ShareChooseSelectClickListener(ShareChooseFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public static View.OnClickListener create(ShareChooseFragment fragment, int index) {
        return new ShareChooseSelectClickListener(fragment, index);
    }

    @Override
    public void onClick(View v) {
        fragment.onMultiClick(index, v);
    }
}
