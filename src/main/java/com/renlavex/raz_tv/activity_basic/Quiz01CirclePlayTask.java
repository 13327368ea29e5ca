/*
 * Runnable that sets Quiz01Activity.circlePlaying and then starts circle play at the index fixed
 * when the task was built.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz01CirclePlayTask implements Runnable {
    final Quiz01Activity quiz01Activity;
    private final int circleIndex;

    Quiz01CirclePlayTask(Quiz01Activity activity, int i) {
        this.quiz01Activity = activity;
        this.circleIndex = i;
    }

    @Override
    public void run() {
        quiz01Activity.circlePlaying = true;
        quiz01Activity.setCirclePlay(circleIndex);
    }
}
