/*
 * Sets stageActive on LevelAfrica1_0Activity before calling setCirclePlay with the stored
 * circleIndex, so that call runs with the flag already true.
 */
package com.renlavex.raz_tv.activity_country;

class CirclePlayEnablerL implements Runnable {
    final LevelAfrica1_0Activity activity;
    private final int circleIndex;

    CirclePlayEnablerL(LevelAfrica1_0Activity activity, int circleIndex) {
        this.activity = activity;
        this.circleIndex = circleIndex;
    }

    @Override
    public void run() {
        activity.stageActive = true;
        activity.setCirclePlay(circleIndex);
    }
}
