/*
 * Waits 500 ms on the running thread, then sends what 3 to LevelEurope2_1Activity's handler; if
 * interrupted during the wait, nothing is sent.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageThreeShort implements Runnable {
    final LevelEurope2_1Activity activity;

    DelayedMessageThreeShort(LevelEurope2_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            activity.handler.sendMessage(activity.handler.obtainMessage(3));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
