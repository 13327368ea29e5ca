/*
 * Marks the owning Level11_1Activity as playing, then passes the label fixed at construction to
 * its setCirclePlay.
 */
package com.renlavex.raz_tv.activity_basic;

class Level11CirclePlayRunnable implements Runnable {
    final Level11_1Activity activity;
    private final int circleLabel;

    Level11CirclePlayRunnable(Level11_1Activity activity, int circleLabel) {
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
