/*
 * Click listener that stores a title and an index at creation; each click hands both, with the
 * clicked view, to the fragment's shareGoods. The title is passed through unchanged, with no null
 * or empty check.
 */
package com.tordero.shop.module.share;

import android.view.View;

final class ShareChooseItemClickListener implements View.OnClickListener {
    private final ShareChooseFragment fragment;
    private final String title;
    private final int index;

    private ShareChooseItemClickListener(ShareChooseFragment fragment, String title, int index) {
        this.fragment = fragment;
        this.title = title;
        this.index = index;
    }

    public static View.OnClickListener create(ShareChooseFragment fragment, String title, int index) {
        return new ShareChooseItemClickListener(fragment, title, index);
    }

    @Override
    public void onClick(View v) {
        fragment.shareGoods(title, index, v);
    }
}
