package com.renlavex.raz_tv.activity_country;

/**
 * After 1000 ms sends what 5, then clears isLock; an interrupt leaves input locked.
 */
class DelayedMessageFiveUnlock implements Runnable {
    final LevelEurope2_2Activity activity;

    DelayedMessageFiveUnlock(LevelEurope2_2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.handler.sendMessage(activity.handler.obtainMessage(5));
            activity.isLock = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
