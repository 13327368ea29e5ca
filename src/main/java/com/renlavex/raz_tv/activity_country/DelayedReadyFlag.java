/*
 * After a 500 ms sleep, sets canAnswer on LevelEurope2_1Activity from the running thread; an
 * interrupt leaves canAnswer as it was.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedReadyFlag implements Runnable {
    final LevelEurope2_1Activity activity;

    DelayedReadyFlag(LevelEurope2_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            activity.canAnswer = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
