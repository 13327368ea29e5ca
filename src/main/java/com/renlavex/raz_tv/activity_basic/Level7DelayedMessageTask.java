/*
 * Background task that waits the given delay and then posts message 1 with the step number.
 * Level7Handler turns that message into a star for step 18, 20, 22 or 24.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level7DelayedMessageTask implements Runnable {
        final Level7_1Activity activity;
        private final long delayMillis;
        private final int stepIndex;
        Level7DelayedMessageTask(Level7_1Activity activity, long delayMillis, int stepIndex) {
            this.activity = activity;
            this.delayMillis = delayMillis;
            this.stepIndex = stepIndex;
        }
        @Override
        public void run() {
            try {
                Thread.sleep(delayMillis);
                // The int is boxed into obj; any other step value is still posted but reveals
                // nothing.
                activity.handler.sendMessage(activity.handler.obtainMessage(1, stepIndex));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
