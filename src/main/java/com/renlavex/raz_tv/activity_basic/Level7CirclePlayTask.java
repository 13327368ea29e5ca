/*
 * Sets circlePlaying before calling setCirclePlay with the stored index, so the flag is already
 * true during that call on whichever thread runs this task.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level7CirclePlayTask implements Runnable {
        final Level7_1Activity activity;
        private final int circleIndex;
        Level7CirclePlayTask(Level7_1Activity activity, int soundId) {
            this.activity = activity;
            this.circleIndex = soundId;
        }
        @Override
        public void run()
        {
            activity.circlePlaying = true;
            activity.setCirclePlay(circleIndex);
        }
    }
