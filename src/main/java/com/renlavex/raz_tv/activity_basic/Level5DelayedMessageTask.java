/*
 * Background task that waits the given delay and then posts message 1 with the step number.
 * Level5Handler turns that message into a star for step 6, 8, 10 or 12.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level5DelayedMessageTask implements Runnable {
        final Level5_1Activity activity;
        private final long delayMillis;
        private final int stepIndex;
        Level5DelayedMessageTask(Level5_1Activity activity, long delayMillis, int stepIndex) {
            this.activity = activity;
            this.delayMillis = delayMillis;
            this.stepIndex = stepIndex;
        }
        @Override
        public void run() {
            try {
                Thread.sleep(delayMillis);
                // The int is boxed into obj; step values other than those four are still posted
                // but reveal nothing.
                activity.handler.sendMessage(activity.handler.obtainMessage(1, stepIndex));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
