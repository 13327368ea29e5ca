/*
 * Sets the activity's isPlaying before calling setCirclePlay with the index fixed at construction,
 * so the flag is already true while that method runs.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica5_0CirclePlayRunnable implements Runnable {
    final LevelAmerica5_0Activity activity;
    private final int target;

    LevelAmerica5_0CirclePlayRunnable(LevelAmerica5_0Activity a, int targetIndex) {
        this.activity = a;
        this.target = targetIndex;
    }

    @Override
    public void run() {
        this.activity.isPlaying = true;
        this.activity.setCirclePlay(this.target);
    }
}
