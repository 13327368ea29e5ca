/*
 * Runnable that sets SayItActivity.playing and then starts circle play at the index given when it
 * was created.
 */
package com.renlavex.raz_tv.activity_basic;

class SayItCirclePlayTask implements Runnable {
    final SayItActivity sayItActivity;
    private final int circleIndex;

    SayItCirclePlayTask(SayItActivity activity, int i) {
        this.sayItActivity = activity;
        this.circleIndex = i;
    }

    @Override
    public void run() {
        sayItActivity.playing = true;
        sayItActivity.setCirclePlay(circleIndex);
    }
}
