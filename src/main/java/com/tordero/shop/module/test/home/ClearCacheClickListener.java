/*
 * Click listener that keeps a TestHomePanel and hands each click, with its view, to
 * clearCacheAndRestart. The private constructor leaves create as the only way to build one.
 */
package com.tordero.shop.module.test.home;

import android.view.View;

final class ClearCacheClickListener implements View.OnClickListener {
    private final TestHomePanel panel;

    private ClearCacheClickListener(TestHomePanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(TestHomePanel panel) {
        return new ClearCacheClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        panel.clearCacheAndRestart(view);
    }
}
