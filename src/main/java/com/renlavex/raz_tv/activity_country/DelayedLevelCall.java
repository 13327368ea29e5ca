package com.renlavex.raz_tv.activity_country;

/**
 * Calls sound after delayMillis on the running thread; an interrupt skips the call.
 */
class DelayedLevelCall implements Runnable {
    final LevelEurope2_2Activity activity;
    private final long delayMillis;

    DelayedLevelCall(LevelEurope2_2Activity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            activity.sound();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
