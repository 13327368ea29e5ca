/*
 * Background task that plays sound effect 11 after a pause chosen from the stage at the moment it
 * runs.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level4PauseTask implements Runnable {
        final Level4_1Activity activity;
        Level4PauseTask(Level4_1Activity activity) {
            this.activity = activity;
        }
        @Override
        public void run() {
            long delay = 0;
            // Stage 11 waits 1300 ms and stage 17 waits 2000 ms; any other stage sleeps 0 ms and
            // plays at once.
            if (activity.stage == 11) {
                delay = 1300;
            } else if (activity.stage == 17) {
                delay = 2000;
            }
            try {
                Thread.sleep(delay);
                activity.playSoundEffect(11);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
