/*
 * Sets the activity's playing flag before calling setCirclePlay with the index fixed at
 * construction, so the flag is already true while that method runs.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica5_1CirclePlayRunnable implements Runnable {
    final LevelAmerica5_1Activity activity;
    private final int target;

    LevelAmerica5_1CirclePlayRunnable(LevelAmerica5_1Activity a, int targetIndex) {
        this.activity = a;
        this.target = targetIndex;
    }

    @Override
    public void run() {
        this.activity.playing = true;
        this.activity.setCirclePlay(this.target);
    }
}
