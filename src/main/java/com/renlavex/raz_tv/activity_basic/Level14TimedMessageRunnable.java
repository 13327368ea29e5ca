/*
 * Sends message 3 to the activity's handler, sleeps three seconds, then sends message 4; neither
 * message carries a payload.
 */
package com.renlavex.raz_tv.activity_basic;

class Level14TimedMessageRunnable implements Runnable {
    final Level14_1Activity activity;

    Level14TimedMessageRunnable(Level14_1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.handler.sendMessage(activity.handler.obtainMessage(3));
            // Blocks the running thread for 3000 ms; if interrupted, the trace is printed and
            // message 4 is never sent.
            Thread.sleep(3000);
            activity.handler.sendMessage(activity.handler.obtainMessage(4));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
