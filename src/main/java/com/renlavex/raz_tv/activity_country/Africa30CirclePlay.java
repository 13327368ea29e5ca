/*
 * Runnable that marks the level-3.0 activity as playing, then asks it to start the circle segment
 * given when the runnable was built.
 */
package com.renlavex.raz_tv.activity_country;

/** 局部类：打开 playing 标记并调用 setCirclePlay(circleIndex)。 */
class Africa30CirclePlay implements Runnable {
    private final int circleIndex;
    final LevelAfrica3_0Activity activity;

    Africa30CirclePlay(LevelAfrica3_0Activity activityRef, int circle) {
        activity = activityRef;
        circleIndex = circle;
    }

    @Override
    public void run() {
        activity.playing = true;
        activity.setCirclePlay(circleIndex);
    }
}
