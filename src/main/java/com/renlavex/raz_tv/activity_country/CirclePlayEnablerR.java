/*
 * For LevelEurope3_2Activity, raises playing and then calls setCirclePlay with the stored
 * circleIndex; the flag is set first, so that call sees it true.
 */
package com.renlavex.raz_tv.activity_country;

class CirclePlayEnablerR implements Runnable {
    final LevelEurope3_2Activity activity;
    private final int circleIndex;

    CirclePlayEnablerR(LevelEurope3_2Activity activity, int circleIndex) {
        this.activity = activity;
        this.circleIndex = circleIndex;
    }

    @Override
    public void run() {
        activity.playing = true;
        activity.setCirclePlay(circleIndex);
    }
}
