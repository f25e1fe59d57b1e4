/*
 * Click listener on the environment button; each click calls the panel's toggleEnv, which flips
 * the stored env_online flag, logs out and schedules a restart.
 */
package com.tordero.shop.module.test.home;

import android.view.View;

final class EnvToggleClickListener implements View.OnClickListener {
    private final TestHomePanel panel;

    private EnvToggleClickListener(TestHomePanel panel) {
        this.panel = panel;
    }

    public static View.OnClickListener create(TestHomePanel panel) {
        return new EnvToggleClickListener(panel);
    }

    @Override
    public void onClick(View view) {
        panel.toggleEnv(view);
    }
}
