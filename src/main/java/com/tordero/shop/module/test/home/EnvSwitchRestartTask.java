/*
 * Runnable that toggleEnv posts on the panel's handler two seconds after flipping the environment
 * flag; running it calls restartAppAfterEnvSwitch, which ends the process.
 */
package com.tordero.shop.module.test.home;

final class EnvSwitchRestartTask implements Runnable {
    private final TestHomePanel panel;

    private EnvSwitchRestartTask(TestHomePanel panel) {
        this.panel = panel;
    }

    public static Runnable create(TestHomePanel panel) {
        return new EnvSwitchRestartTask(panel);
    }

    @Override
    public void run() {
        panel.restartAppAfterEnvSwitch();
    }
}
