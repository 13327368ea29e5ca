/*
 * Only delays and forwards: the wait happens on whatever thread runs it, and
 * LevelEurope3_0Activity's handler reacts to what 7 later on its own looper thread.
 */
package com.renlavex.raz_tv.activity_country;

/**
 * Sends what 7 to handler after 1000 ms; an interrupt drops it.
 */
class DelayedMessageSevenSecond implements Runnable {
    final LevelEurope3_0Activity activity;

    DelayedMessageSevenSecond(LevelEurope3_0Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.handler.sendMessage(activity.handler.obtainMessage(7));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
