/*
 * Sleeps 1400 ms, then sends what 3 to LevelEurope2_0Activity's handler; an interrupt during the
 * sleep means no message is sent.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageThree implements Runnable {
    final LevelEurope2_0Activity activity;

    DelayedMessageThree(LevelEurope2_0Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1400);
            activity.handler.sendMessage(activity.handler.obtainMessage(3));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
