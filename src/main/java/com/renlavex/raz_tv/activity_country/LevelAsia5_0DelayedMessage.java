/*
 * Waits 500 ms on the thread running it, then sends message code 4 to the activity's handler. An
 * interrupt prints the trace and drops the message.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia5_0DelayedMessage implements Runnable {
        final LevelAsia5_0Activity activity;

        LevelAsia5_0DelayedMessage(LevelAsia5_0Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(500);
                activity.handler.sendMessage(activity.handler
                        .obtainMessage(4));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
