/*
 * Marks the activity's video as running, then calls setCirclePlay with the stored start position.
 * The flag is set first, so setCirclePlay already sees it.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia4_1CirclePlayTask implements Runnable {
        final LevelAsia4_1Activity activity;
        private final int positionStart;

        LevelAsia4_1CirclePlayTask(LevelAsia4_1Activity activity, int tmp) {
            this.activity = activity;
            positionStart = tmp;
        }

        @Override
        public void run() {
            activity.isVideoRunning = true;
            activity.setCirclePlay(positionStart);
        }
    }
