/*
 * Runs on the UI thread after the 400 ms pause in LevelAsia4_1DelayedRunnable. It reaches the
 * activity through that runnable's handler and calls setupStage(1).
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia4_1UiRunnable implements Runnable {
        final LevelAsia4_1DelayedRunnable parentInstance;

		LevelAsia4_1UiRunnable(LevelAsia4_1DelayedRunnable tmp) {
            parentInstance = tmp;
        }

        @Override
        public void run() {
            parentInstance.parentInstance.activity.setupStage(1);
        }
    }
