/*
 * Sets the activity's playFlag before calling setCirclePlay with the index fixed at construction,
 * so the flag is already true while that method runs.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica4_2CirclePlayRunnable implements Runnable {
    final LevelAmerica4_2Activity activity;
    private final int target;

    LevelAmerica4_2CirclePlayRunnable(LevelAmerica4_2Activity a, int targetIndex) {
        this.activity = a;
        this.target = targetIndex;
    }

    @Override
    public void run() {
        this.activity.playFlag = true;
        this.activity.setCirclePlay(this.target);
    }
}
