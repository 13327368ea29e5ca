/*
 * Waits 500 ms on a worker thread, then sends code 8 to the activity's handler; if interrupted, it
 * sends nothing.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedTimeTask1_2 implements Runnable {
    final LevelAfrica1_2Activity activity;

    DelayedTimeTask1_2(LevelAfrica1_2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(8));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
