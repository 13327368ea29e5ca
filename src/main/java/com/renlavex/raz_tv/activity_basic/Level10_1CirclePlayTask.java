/*
 * Runnable that sets Level10_1Activity.circlePlaying and then calls setCirclePlay with the index
 * captured when the task was built.
 */
package com.renlavex.raz_tv.activity_basic;

class Level10_1CirclePlayTask implements Runnable {
    final Level10_1Activity level10_1Activity;
    private final int circleIndex;

    Level10_1CirclePlayTask(Level10_1Activity activity, int i) {
        this.level10_1Activity = activity;
        this.circleIndex = i;
    }

    @Override
    public void run() {
        level10_1Activity.circlePlaying = true;
        level10_1Activity.setCirclePlay(circleIndex);
    }
}
