/*
 * Sleeps for the given delay, then sends message 8, on which the handler increments correctCount,
 * shows it out of 8 and schedules message 6; an interrupt cancels the send.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica5_1DelayedMessage8Runnable implements Runnable {
    final LevelAmerica5_1Activity activity;
    private final long delay;

    LevelAmerica5_1DelayedMessage8Runnable(LevelAmerica5_1Activity a, long delayMs) {
        this.activity = a;
        this.delay = delayMs;
    }

    public void run() {
        try {
            Thread.sleep(this.delay);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(8));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
