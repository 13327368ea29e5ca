/*
 * Runnable that locks answers on the level-4.0 activity, then asks it to start the circle segment
 * given when the runnable was built.
 */
package com.renlavex.raz_tv.activity_country;

/** 局部类：把 answerLocked 置为 true 并调用 setCirclePlay(circleIndex)。 */
class Africa40CirclePlay implements Runnable {
    private final int circleIndex;
    final LevelAfrica4_0Activity activity;

    Africa40CirclePlay(LevelAfrica4_0Activity activityRef, int circle) {
        activity = activityRef;
        circleIndex = circle;
    }

    @Override
    public void run() {
        activity.answerLocked = true;
        activity.setCirclePlay(circleIndex);
    }
}
