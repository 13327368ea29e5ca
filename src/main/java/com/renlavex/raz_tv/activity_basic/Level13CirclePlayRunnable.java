/*
 * Marks the owning Level13_1Activity as playing, then passes the label fixed at construction to
 * its setCirclePlay.
 */
package com.renlavex.raz_tv.activity_basic;

class Level13CirclePlayRunnable implements Runnable {
    final Level13_1Activity activity;
    private final int circleLabel;

    Level13CirclePlayRunnable(Level13_1Activity activity, int circleLabel) {
        this.activity = activity;
        this.circleLabel = circleLabel;
    }

    @Override
    public void run() {
        // playing is set first, so it is already true whatever setCirclePlay does.
        activity.playing = true;
        activity.setCirclePlay(circleLabel);
    }
}
