/*
 * Waits one second, then calls playSound with mediaCount directly on the running thread rather
 * than through the handler.
 */
package com.renlavex.raz_tv.activity_basic;

class SayItDelayedStepTask implements Runnable {
    final SayItActivity sayItActivity;

    SayItDelayedStepTask(SayItActivity activity) {
        this.sayItActivity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
            sayItActivity.playSound(sayItActivity.mediaCount);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
