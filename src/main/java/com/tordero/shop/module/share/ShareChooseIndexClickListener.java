/*
 * Click listener that fixes an index when built through create; each click calls the fragment's
 * onCopyLinkClick with that stored index and the clicked view, so one instance serves one
 * position.
 */
package com.tordero.shop.module.share;

import android.view.View;

final class ShareChooseIndexClickListener implements View.OnClickListener {
    private final ShareChooseFragment fragment;
    private final int index;

    private ShareChooseIndexClickListener(ShareChooseFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public static View.OnClickListener create(ShareChooseFragment fragment, int index) {
        return new ShareChooseIndexClickListener(fragment, index);
    }

    @Override
    public void onClick(View v) {
        fragment.onCopyLinkClick(index, v);
    }
}
