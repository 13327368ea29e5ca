/*
 * Waits 500 ms on the thread running it, then sends message code 8 to the activity's handler. An
 * interrupt prints the trace and sends nothing.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia4_2DelayedHintMessage implements Runnable {
        final LevelAsia4_2Activity activity;

        LevelAsia4_2DelayedHintMessage(LevelAsia4_2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(500);
                activity.handler.sendMessage(activity.handler.obtainMessage(8));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
