/*
 * Click listener on the web button; each click calls the panel's openWeb, which saves the typed
 * URL and opens it when it is non-empty.
 */
package com.tordero.shop.module.test.home;

import android.view.View;

final class WebClickListener implements View.OnClickListener {
    private final TestHomePanel panel;

    private WebClickListener(TestHomePanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(TestHomePanel panel) {
        return new WebClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        panel.openWeb(view);
    }
}
