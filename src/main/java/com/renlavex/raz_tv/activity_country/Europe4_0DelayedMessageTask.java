/*
 * Runnable for a background thread that waits a fixed 500 ms and then sends the given what code to
 * the activity's handler. An interrupt skips the send.
 */
package com.renlavex.raz_tv.activity_country;

class Europe4_0DelayedMessageTask implements Runnable {
    final LevelEurope4_0Activity context;
    private final int message;

    Europe4_0DelayedMessageTask(LevelEurope4_0Activity context, int message) {
        this.context = context;
        this.message = message;
    }

    public void run() {
        try {
            Thread.sleep(500);
            context.handler.sendMessage(context.handler.obtainMessage(message));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
