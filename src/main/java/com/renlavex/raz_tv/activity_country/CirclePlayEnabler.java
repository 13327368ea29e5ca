package com.renlavex.raz_tv.activity_country;

class CirclePlayEnabler implements Runnable {
    final LevelEurope2_0Activity activity;
    private final int circleIndex;

    CirclePlayEnabler(LevelEurope2_0Activity activity, int circleIndex) {
        this.activity = activity;
        this.circleIndex = circleIndex;
    }

    @Override
    public void run() {
        // play is set first, so setCirclePlay already sees it true.
        activity.play = true;
        activity.setCirclePlay(circleIndex);
    }
}
