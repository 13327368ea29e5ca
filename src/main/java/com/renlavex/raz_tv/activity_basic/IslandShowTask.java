/*
 * Marks the island activity as playing and then starts its video progress work, on whichever
 * thread runs this task.
 */
package com.renlavex.raz_tv.activity_basic;

    /**
     * isPlay is set before performVideoProgress starts.
     */
    class IslandShowTask implements Runnable {
        final IslandActivity activity;

        IslandShowTask(IslandActivity activity) {
            this.activity = activity;
        }
        @Override
        public void run()
        {
            activity.isPlay = true;
            activity.performVideoProgress();
        }
    }
