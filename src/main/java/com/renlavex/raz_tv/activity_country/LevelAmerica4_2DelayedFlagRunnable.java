/*
 * Sleeps 1 second, sends message 4 (the handler answers it with MediaCommon.playFuxiGood), clears
 * mClick so input counts again, then sleeps another second that sends nothing.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica4_2DelayedFlagRunnable implements Runnable {
    final LevelAmerica4_2Activity activity;

    LevelAmerica4_2DelayedFlagRunnable(LevelAmerica4_2Activity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(4));
            this.activity.mClick = false;
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
