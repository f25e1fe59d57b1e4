/*
 * Click listener that initData sets on the device-token button; each click calls the panel's
 * copyDeviceToken, which copies the push registration id to the clipboard.
 */
package com.tordero.shop.module.test.home;

import android.view.View;

final class DeviceTokenClickListener implements View.OnClickListener {
    private final TestHomePanel panel;

    private DeviceTokenClickListener(TestHomePanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(TestHomePanel panel) {
        return new DeviceTokenClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        panel.copyDeviceToken(view);
    }
}
