/*
 * After 800 ms sets inputEnabled on LevelEurope3_1Activity directly from the running thread,
 * without a handler message; an interrupt leaves it unchanged.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedReadyFlagSecond implements Runnable {
    final LevelEurope3_1Activity activity;

    DelayedReadyFlagSecond(LevelEurope3_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(800);
            activity.inputEnabled = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
