package com.renlavex.raz_tv.activity_basic;

    /**
     * playing is set before runProgressLoop starts.
     */
    class IslandShowTask implements Runnable {
        final IslandActivity activity;

        IslandShowTask(IslandActivity activity) {
            this.activity = activity;
        }
        @Override
        public void run()
        {
            activity.playing = true;
            activity.runProgressLoop();
        }
    }
