/*
 * Sleeps delayMillis on a worker thread, then sends code 3 or 2 to LevelAfrica1_1Activity's
 * handler, chosen by the length of the delay.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageTask1_1 implements Runnable {
    final LevelAfrica1_1Activity activity;
    private final long delayMillis;

    DelayedMessageTask1_1(LevelAfrica1_1Activity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delayMillis);
            // A delay of 500 ms sends code 3; a delay of 1000 ms or more sends code 2. An
            // interrupted sleep sends neither.
            if (this.delayMillis < 1000) {
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(3));
            } else {
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(2));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
