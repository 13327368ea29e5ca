package com.renlavex.raz_tv.activity_country;

/**
 * Blocks the thread running it for delayMillis, then calls replayInfo; an interrupt skips the
 * call.
 */
class DelayedActivityCall implements Runnable {
    final LevelEurope1_2Activity activity;
    private final long delayMillis;

    DelayedActivityCall(LevelEurope1_2Activity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            activity.replayInfo();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
