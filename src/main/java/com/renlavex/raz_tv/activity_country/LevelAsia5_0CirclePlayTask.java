/*
 * Sets the activity's isVideoRunning flag before calling setCirclePlay with the stored start
 * position, so that call sees the flag already set.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia5_0CirclePlayTask implements Runnable {
        final LevelAsia5_0Activity activity;
        private final int positionStart;

        LevelAsia5_0CirclePlayTask(LevelAsia5_0Activity activity, int i) {
            this.activity = activity;
            positionStart = i;
        }

        @Override
        public void run() {
            activity.isVideoRunning = true;
            activity.setCirclePlay(positionStart);
        }
    }
