/*
 * Background task that sleeps 600 ms and then calls playSound with the stored index. An interrupt
 * during the sleep skips the sound.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level6DelayTask implements Runnable {
        final Level6_1Activity activity;
        private final int soundIndex;
        Level6DelayTask(Level6_1Activity activity, int soundIndex) {
            this.activity = activity;
            this.soundIndex = soundIndex;
        }
        @Override
        public void run() {
            try {
                Thread.sleep(600);
                activity.playSound(soundIndex);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
