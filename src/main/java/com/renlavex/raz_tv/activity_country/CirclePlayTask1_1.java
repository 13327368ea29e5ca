package com.renlavex.raz_tv.activity_country;

/**
 * Sets stageActive before calling setCirclePlay, so the flag is already true when it runs.
 */
class CirclePlayTask1_1 implements Runnable {
    final LevelAfrica1_1Activity activity;
    private final int index;

    CirclePlayTask1_1(LevelAfrica1_1Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        this.activity.stageActive = true;
        this.activity.setCirclePlay(this.index);
    }
}
