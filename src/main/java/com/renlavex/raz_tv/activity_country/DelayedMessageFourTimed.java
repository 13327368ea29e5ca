/*
 * Waits delayMillis on the running thread, then sends what 4 to LevelEurope3_2Activity's handler,
 * so the handler acts later on its own thread; an interrupt drops the message.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageFourTimed implements Runnable {
    final LevelEurope3_2Activity activity;
    private final long delayMillis;

    DelayedMessageFourTimed(LevelEurope3_2Activity activity, long delayMillis) {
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
