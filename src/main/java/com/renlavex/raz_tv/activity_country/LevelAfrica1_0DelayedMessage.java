/*
 * Sleeping blocks whichever thread runs it, so this is meant for a worker thread. After
 * positionStart milliseconds it posts the activity's handler one message: the what code is
 * position, and the obj is page boxed as an Integer.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAfrica1_0DelayedMessage implements Runnable{
    	final LevelAfrica1_0Activity activity;
    	private final long positionStart;
		private final int position;
		private final int page;

		LevelAfrica1_0DelayedMessage(LevelAfrica1_0Activity activity, long shown, int i, int j) {
            this.activity = activity;
            positionStart = shown;
            position = i;
            page = j;
        }

        @Override
        public void run() {
            try {
                Thread.sleep(positionStart);
                activity.handler.sendMessage(activity.handler.obtainMessage(position,
                        page));
            } catch (InterruptedException e) {
                // An interrupt ends the sleep early, so no message is sent.
                e.printStackTrace();
            }
        }
    }
