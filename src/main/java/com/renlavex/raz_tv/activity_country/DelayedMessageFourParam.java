/*
 * Sleeps delayMillis on the running thread, then posts what 4 to LevelEurope2_2Activity's handler
 * so the reaction runs on the handler's looper thread; an interrupt drops the message.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageFourParam implements Runnable {
    final LevelEurope2_2Activity activity;
    private final long delayMillis;

    DelayedMessageFourParam(LevelEurope2_2Activity activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            activity.handler.sendMessage(activity.handler.obtainMessage(4));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
