/*
 * Click listener that keeps a TestHomePanel and sends each click to openHomePage, which starts the
 * home screen through Navigator.
 */
package com.tordero.shop.module.test.home;

import android.view.View;

final class HomePageClickListener implements View.OnClickListener {
    private final TestHomePanel panel;

    private HomePageClickListener(TestHomePanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(TestHomePanel panel) {
        return new HomePageClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        panel.openHomePage(view);
    }
}
