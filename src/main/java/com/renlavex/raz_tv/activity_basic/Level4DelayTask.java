/*
 * Background task that waits 600 ms and then plays the Level 4 activity's sound effect for the
 * stored step. An interrupt during the wait skips the sound.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level4DelayTask implements Runnable {
        final Level4_1Activity activity;
        private final int stepIndex;
        Level4DelayTask(Level4_1Activity activity, int stepIndex) {
            this.activity = activity;
            this.stepIndex = stepIndex;
        }
        @Override
        public void run() {
            try {
                Thread.sleep(600);
                activity.playSoundEffect(this.stepIndex);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
