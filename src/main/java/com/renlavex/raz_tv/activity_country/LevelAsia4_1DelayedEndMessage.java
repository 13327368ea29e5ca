/*
 * Blocks its thread for positionStart milliseconds, then sends message code 10 to the activity's
 * messageHandler. An interrupt prints the trace and sends nothing.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia4_1DelayedEndMessage implements Runnable {
        final LevelAsia4_1Activity activity;
        private final long positionStart;

      	LevelAsia4_1DelayedEndMessage(LevelAsia4_1Activity activity, long shown) {
            this.activity = activity;
        	positionStart = shown;
        }

        @Override
        public void run() {
            try {
            Thread.sleep(positionStart);
            activity.messageHandler.sendMessage(activity.messageHandler
            .obtainMessage(10));
            } catch (InterruptedException e) {
            e.printStackTrace();
            }
        }
    }
