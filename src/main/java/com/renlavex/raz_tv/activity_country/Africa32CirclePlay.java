/*
 * Runnable that sets videoPlaying on the level-3.2 activity, then asks it to start the circle
 * segment given when the runnable was built.
 */
package com.renlavex.raz_tv.activity_country;

/** 局部类：打开 videoPlaying 标记并调用 setCirclePlay(circleIndex)。 */
class Africa32CirclePlay implements Runnable {
    private final int circleIndex;
    final LevelAfrica3_2Activity activity;

    Africa32CirclePlay(LevelAfrica3_2Activity activityRef, int circle) {
        activity = activityRef;
        circleIndex = circle;
    }

    @Override
    public void run() {
        activity.videoPlaying = true;
        activity.setCirclePlay(circleIndex);
    }
}
