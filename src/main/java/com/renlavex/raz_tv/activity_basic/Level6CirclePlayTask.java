package com.renlavex.raz_tv.activity_basic;

    /**
     * isPlay is set before setCirclePlay runs, so the flag is already true during that
     * call.
     */
    class Level6CirclePlayTask implements Runnable {
        final Level6_1Activity activity;
        private final int circleIndex;
        Level6CirclePlayTask(Level6_1Activity activity, int soundId) {
            this.activity = activity;
            this.circleIndex = soundId;
        }
        @Override
        public void run()
        {
            activity.isPlay = true;
            activity.setCirclePlay(circleIndex);
        }
    }
