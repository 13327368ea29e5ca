/*
 * Runnable that sets Quiz02Activity.seekReady and then starts circle play at the index given to
 * the constructor.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz02CirclePlayTask implements Runnable {
    final Quiz02Activity quiz02Activity;
    private final int circleIndex;

    Quiz02CirclePlayTask(Quiz02Activity activity, int i) {
        this.quiz02Activity = activity;
        this.circleIndex = i;
    }

    @Override
    public void run() {
        quiz02Activity.seekReady = true;
        quiz02Activity.setCirclePlay(circleIndex);
    }
}
