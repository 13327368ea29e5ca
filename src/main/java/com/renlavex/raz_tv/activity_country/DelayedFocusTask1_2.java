/*
 * Runs on a worker thread: it sleeps delayMillis, then sends code 10 to the activity's handler,
 * which plays stage feedback, shows hint 0 and focuses answerButton1. If interrupted, it sends
 * nothing.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedFocusTask1_2 implements Runnable {
    final LevelAfrica1_2Activity activity;
    private final long delayMillis;

    DelayedFocusTask1_2(LevelAfrica1_2Activity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delayMillis);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(10));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
