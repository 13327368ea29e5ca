/*
 * Runnable that sets Quiz04Activity.seekReady and then starts circle play at the index given to
 * the constructor.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz04CirclePlayTask implements Runnable {
    final Quiz04Activity quiz04Activity;
    private final int circleIndex;

    Quiz04CirclePlayTask(Quiz04Activity activity, int i) {
        this.quiz04Activity = activity;
        this.circleIndex = i;
    }

    @Override
    public void run() {
        quiz04Activity.seekReady = true;
        quiz04Activity.setCirclePlay(circleIndex);
    }
}
