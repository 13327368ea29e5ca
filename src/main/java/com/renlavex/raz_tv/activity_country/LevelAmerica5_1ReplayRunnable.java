package com.renlavex.raz_tv.activity_country;

class LevelAmerica5_1ReplayRunnable implements Runnable {
    final LevelAmerica5_1Activity activity;
    private final int mode;
    private final long waitMs;

    LevelAmerica5_1ReplayRunnable(LevelAmerica5_1Activity a, int mode, long waitMs) {
        this.activity = a;
        this.mode = mode;
        this.waitMs = waitMs;
    }

    @Override
    public void run() {
        try {
            // Mode 1 plays 4, then after 4 s the current answerOrder entry. Every other mode
            // plays 5, then after 2.7 s the previous entry. The follow-up is skipped once
            // answerIndex reaches 4.
            if (this.mode == 1) {
                Thread.sleep(this.waitMs);
                this.activity.playSoundById(4);
                Thread.sleep(4000);
                if (this.activity.answerIndex < 4) {
                    this.activity.playSoundById(this.activity.answerOrder[this.activity.answerIndex]);
                }
                return;
            }
            Thread.sleep(this.waitMs);
            this.activity.playSoundById(5);
            Thread.sleep(2700);
            if (this.activity.answerIndex < 4) {
                this.activity.playSoundById(this.activity.answerOrder[this.activity.answerIndex - 1]);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
