/*
 * Blocks its thread for positionStart milliseconds and then sends message code 10 to the
 * activity's handler. An interrupt prints the trace and drops the message.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia4_2DelayedEndMessage implements Runnable {
        final LevelAsia4_2Activity activity;
    	private final long positionStart;

		LevelAsia4_2DelayedEndMessage(LevelAsia4_2Activity activity, long shown) {
            this.activity = activity;
        	positionStart = shown;
        }

        @Override
        public void run() {
            try {
            Thread.sleep(positionStart);
            activity.handler.sendMessage(activity.handler
            .obtainMessage(10));
            } catch (InterruptedException e) {
            e.printStackTrace();
            }
        }
    }
