package com.renlavex.raz_tv.activity_country;

/**
 * After 200 ms sends what 6, then clears isLock; an interrupt leaves input locked.
 */
class DelayedMessageSixUnlock implements Runnable {
    final LevelEurope2_2Activity activity;

    DelayedMessageSixUnlock(LevelEurope2_2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
            activity.handler.sendMessage(activity.handler.obtainMessage(6));
            activity.isLock = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
