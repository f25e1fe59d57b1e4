/*
 * Click listener bound to one page-link label; refreshView creates one per pageLinks entry, and
 * each click passes that label and the view to openPageLink, which looks the URL up by it.
 */
package com.tordero.shop.module.test.home;

import android.view.View;

final class PageLinkClickListener implements View.OnClickListener {
    private final TestHomePanel panel;
    private final String pageKey;

    private PageLinkClickListener(TestHomePanel panel, String pageKey) {
        this.panel = panel;
        this.pageKey = pageKey;
    }

    public static View.OnClickListener create(TestHomePanel panel, String pageKey) {
        return new PageLinkClickListener(panel, pageKey);
    }

    @Override
    public void onClick(View view) {
        panel.openPageLink(pageKey, view);
    }
}
