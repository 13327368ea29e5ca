/*
 * Sets the activity's isPlaying flag before calling setCirclePlay with the stored start position,
 * so that call already sees the flag set.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia4_0CirclePlayTask implements Runnable {
        final LevelAsia4_0Activity activity;
        private final int positionStart;

		LevelAsia4_0CirclePlayTask(LevelAsia4_0Activity activity, int positionStart) {
            this.activity = activity;
            this.positionStart = positionStart;
        }

        @Override
        public void run() {
            activity.isPlaying = true;
            activity.setCirclePlay(positionStart);
        }
    }
