/*
 * Sets isCircling on LevelEurope2_1Activity, then calls setCirclePlay with the stored circleIndex;
 * the order means setCirclePlay runs with isCircling already true.
 */
package com.renlavex.raz_tv.activity_country;

class CirclePlayEnablerT implements Runnable {
    final LevelEurope2_1Activity activity;
    private final int circleIndex;

    CirclePlayEnablerT(LevelEurope2_1Activity activity, int circleIndex) {
        this.activity = activity;
        this.circleIndex = circleIndex;
    }

    @Override
    public void run() {
        activity.isCircling = true;
        activity.setCirclePlay(circleIndex);
    }
}
