/*
 * Waits three seconds on the running thread, then sends message 3, with no payload, to the
 * activity's handler.
 */
package com.renlavex.raz_tv.activity_basic;

class Level12DelayMessageRunnable implements Runnable {
    final Level12_1Activity activity;

    Level12DelayMessageRunnable(Level12_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An interrupt during the sleep prints the trace and skips the message entirely.
            Thread.sleep(3000);
            activity.handler.sendMessage(activity.handler.obtainMessage(3));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
