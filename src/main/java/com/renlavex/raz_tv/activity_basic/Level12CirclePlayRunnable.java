/*
 * Sets clickBusy on the owning Level12_1Activity, then calls its setCirclePlay with the target
 * given at construction.
 */
package com.renlavex.raz_tv.activity_basic;

class Level12CirclePlayRunnable implements Runnable {
    final Level12_1Activity activity;
    private final int target;

    Level12CirclePlayRunnable(Level12_1Activity activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        // Nothing in this class clears clickBusy again.
        activity.clickBusy = true;
        activity.setCirclePlay(target);
    }
}
