/*
 * Runnable that sets Quiz03Activity.playbackActive and then starts circle play at the index stored
 * when it was created.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz03CirclePlayTask implements Runnable {
    final Quiz03Activity quiz03Activity;
    private final int circleIndex;

    Quiz03CirclePlayTask(Quiz03Activity activity, int i) {
        this.quiz03Activity = activity;
        this.circleIndex = i;
    }

    @Override
    public void run() {
        quiz03Activity.playbackActive = true;
        quiz03Activity.setCirclePlay(circleIndex);
    }
}
