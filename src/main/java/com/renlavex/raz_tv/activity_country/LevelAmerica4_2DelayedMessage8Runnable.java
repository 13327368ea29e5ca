/*
 * Waits 500 ms, then sends message 8, on which the handler hides the answer views, unlocks keys
 * and clicks, and seeks to a question segment.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica4_2DelayedMessage8Runnable implements Runnable {
    final LevelAmerica4_2Activity activity;

    LevelAmerica4_2DelayedMessage8Runnable(LevelAmerica4_2Activity a) {
        this.activity = a;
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
