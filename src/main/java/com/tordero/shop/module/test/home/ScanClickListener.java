/*
 * Click listener wired by initData to the scan button; each click calls the panel's openScanner
 * with the clicked view.
 */
package com.tordero.shop.module.test.home;

import android.view.View;

final class ScanClickListener implements View.OnClickListener {
    private final TestHomePanel panel;

    private ScanClickListener(TestHomePanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(TestHomePanel panel) {
        return new ScanClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        panel.openScanner(view);
    }
}
