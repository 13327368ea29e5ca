/*
 * Sleeps delayMs, then sends message what to the handler; any exception, including an interrupt,
 * drops the message without a trace, so a cancelled wait leaves nothing queued.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica5_1DelayedMessageRunnable implements Runnable {
    final LevelAmerica5_1Activity activity;
    private final long delay;
    private final int what;

    LevelAmerica5_1DelayedMessageRunnable(LevelAmerica5_1Activity a, long delayMs, int what2) {
        this.activity = a;
        this.delay = delayMs;
        this.what = what2;
    }

    public void run() {
        try {
            Thread.sleep(this.delay);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(this.what));
        } catch (Exception e) {
        }
    }
}
