/*
 * Runnable that clearCacheAndRestart posts on the panel's handler two seconds after wiping caches;
 * running it calls restartAppAfterClear, which ends the process.
 */
package com.tordero.shop.module.test.home;

final class ClearCacheRestartTask implements Runnable {
    private final TestHomePanel panel;

    private ClearCacheRestartTask(TestHomePanel panel) {
        this.panel = panel;
    }

    public static Runnable create(TestHomePanel panel) {
        return new ClearCacheRestartTask(panel);
    }

    @Override
    public void run() {
        panel.restartAppAfterClear();
    }
}
