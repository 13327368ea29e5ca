/*
 * Background task that plays two clips in a row, the first after the given delay and the second
 * one second later.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level5DoubleShowTask implements Runnable {
        final Level5_1Activity activity;
        private final int delayMillis;
        private final int secondResId;
        private final int firstResId;
        Level5DoubleShowTask(Level5_1Activity activity, int delayMillis, int firstResId, int secondResId) {
            this.activity = activity;
            this.delayMillis = delayMillis;
            this.firstResId = firstResId;
            this.secondResId = secondResId;
        }
        @Override
        public void run() {
            try {
                Thread.sleep(delayMillis);
                activity.playClip(firstResId);
                // The fixed 1000 ms gap separates the two clips. An interrupt during either sleep
                // stops the sequence, so the second clip may never play.
                Thread.sleep(1000);
                activity.playClip(secondResId);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
