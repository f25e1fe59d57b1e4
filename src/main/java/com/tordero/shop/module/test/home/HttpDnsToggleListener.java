/*
 * Click listener on the HTTP DNS switch; each click calls the panel's toggleHttpDns, which passes
 * the switch's current checked state to HttpDnsManager.
 */
package com.tordero.shop.module.test.home;

import android.view.View;

final class HttpDnsToggleListener implements View.OnClickListener {
    private final TestHomePanel panel;

    private HttpDnsToggleListener(TestHomePanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(TestHomePanel panel) {
        return new HttpDnsToggleListener(panel);
    }

    @Override
    public void onClick(View view) {
        panel.toggleHttpDns(view);
    }
}
