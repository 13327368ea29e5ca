/*
 * Sets the activity's playing flag before calling setCirclePlay with the stored start position, so
 * that call sees the flag already set.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAsia4_2CirclePlayTask implements Runnable {
        final LevelAsia4_2Activity activity;
        private final int positionStart;

        LevelAsia4_2CirclePlayTask(LevelAsia4_2Activity activity, int tmp) {
            this.activity = activity;
            positionStart = tmp;
        }

        @Override
        public void run() {
            activity.playing = true;
            activity.setCirclePlay(positionStart);
        }
    }
