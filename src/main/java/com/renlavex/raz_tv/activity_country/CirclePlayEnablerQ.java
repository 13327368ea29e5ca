package com.renlavex.raz_tv.activity_country;

class CirclePlayEnablerQ implements Runnable {
    final LevelEurope2_2Activity activity;
    private final int circleIndex;

    CirclePlayEnablerQ(LevelEurope2_2Activity activity, int circleIndex) {
        this.activity = activity;
        this.circleIndex = circleIndex;
    }

    @Override
    public void run() {
        // MediaPlayerState is set first, so setCirclePlay already sees it true.
        activity.MediaPlayerState = true;
        activity.setCirclePlay(circleIndex);
    }
}
