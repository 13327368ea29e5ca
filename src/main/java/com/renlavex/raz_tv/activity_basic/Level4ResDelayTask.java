/*
 * Background task that sleeps for the stored number of milliseconds and then passes the stored
 * resource id to the Level 4 activity's setResId.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level4ResDelayTask implements Runnable {
        final Level4_1Activity activity;
        private final int delayMs;
        private final int resId;
        Level4ResDelayTask(Level4_1Activity activity, int delay, int resId) {
            this.activity = activity;
            this.delayMs = delay;
            this.resId = resId;
        }

        @Override
        public void run() {
            try {
                // An interrupt here skips setResId, and a negative delay makes sleep throw
                // IllegalArgumentException.
                Thread.sleep(this.delayMs);
                activity.setResId(this.resId);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
