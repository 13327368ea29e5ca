package com.renlavex.raz_tv.activity_country;

/**
 * Sets playbackActive before calling setCirclePlay, so the flag is true when that call starts.
 */
class CirclePlayTask1_2 implements Runnable {
    final LevelAfrica1_2Activity activity;
    private final int index;

    CirclePlayTask1_2(LevelAfrica1_2Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        this.activity.playbackActive = true;
        this.activity.setCirclePlay(this.index);
    }
}
