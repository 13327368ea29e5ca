/*
 * Waits a fixed 1000 ms, then sends what 4 to LevelEurope2_1Activity's handler; an interrupt
 * during the wait drops the message.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageFourSecond implements Runnable {
    final LevelEurope2_1Activity activity;

    DelayedMessageFourSecond(LevelEurope2_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.handler.sendMessage(activity.handler.obtainMessage(4));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
