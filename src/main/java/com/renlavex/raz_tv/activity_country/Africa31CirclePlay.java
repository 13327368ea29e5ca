/*
 * Runnable that marks the level-3.1 activity as playing, then asks it to start the circle segment
 * given when the runnable was built.
 */
package com.renlavex.raz_tv.activity_country;

/** 局部类：打开 playing 标记并调用 setCirclePlay(circleIndex)。 */
class Africa31CirclePlay implements Runnable {
    private final int circleIndex;
    final LevelAfrica3_1Activity activity;

    Africa31CirclePlay(LevelAfrica3_1Activity activityRef, int circle) {
        activity = activityRef;
        circleIndex = circle;
    }

    @Override
    public void run() {
        activity.playing = true;
        activity.setCirclePlay(circleIndex);
    }
}
