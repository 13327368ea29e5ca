/*
 * Blocks whatever thread runs it for half a second, then calls replayInfo on
 * LevelEurope1_2Activity directly on that same thread rather than through a handler message.
 */
package com.renlavex.raz_tv.activity_country;

/**
 * Fixed 500 ms form of DelayedActivityCall; an interrupt skips replayInfo.
 */
class DelayedActivityCallShort implements Runnable {
    final LevelEurope1_2Activity activity;

    DelayedActivityCallShort(LevelEurope1_2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            activity.replayInfo();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
