package com.renlavex.raz_tv.activity_basic;

    /**
     * isLooping is set before setCirclePlay runs, so the flag is already true during that call.
     */
    class Level4CirclePlayTask implements Runnable {
        final Level4_1Activity activity;
        private final int circleIndex;
        Level4CirclePlayTask(Level4_1Activity activity, int soundId) {
            this.activity = activity;
            this.circleIndex = soundId;
        }
        @Override
        public void run()
        {
            activity.isLooping = true;
            activity.setCirclePlay(circleIndex);
        }
    }
