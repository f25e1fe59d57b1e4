/*
 * Click listener that keeps a TestHomePanel and sends each click, with its view, to openDetail;
 * initData attaches it to the detail button through create.
 */
package com.tordero.shop.module.test.home;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
    private final TestHomePanel panel;

    private DetailClickListener(TestHomePanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(TestHomePanel panel) {
        return new DetailClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        panel.openDetail(view);
    }
}
