/*
 * Waits 1000 ms on a worker thread, sends code 4 to the activity's handler, and then clears
 * answering.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedReplayTask1_2 implements Runnable {
    final LevelAfrica1_2Activity activity;

    DelayedReplayTask1_2(LevelAfrica1_2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(4));
            // answering is cleared from this worker thread only after the message is queued; if
            // the sleep is interrupted, the flag stays as it was.
            this.activity.answering = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
