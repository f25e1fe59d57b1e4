/*
 * Click listener that keeps a TestHomePanel and forwards each click, with its view, to
 * openDocument; initData attaches it to the document button.
 */
package com.tordero.shop.module.test.home;

import android.view.View;

final class DocumentClickListener implements View.OnClickListener {
    private final TestHomePanel panel;

    private DocumentClickListener(TestHomePanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(TestHomePanel panel) {
        return new DocumentClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        panel.openDocument(view);
    }
}
