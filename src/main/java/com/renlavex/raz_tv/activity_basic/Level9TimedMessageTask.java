/*
 * Background task that posts message 3 at once and message 4 after 3 s; Level9Handler turns
 * message 4 into showNextPrompt. An interrupt during the wait skips message 4.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level9TimedMessageTask implements Runnable {
        final Level9_1Activity activity;
        Level9TimedMessageTask(Level9_1Activity activity) {
            this.activity = activity;
        }
        @Override
        public void run() {
            try {
                activity.handler.sendMessage(activity.handler.obtainMessage(3));
                Thread.sleep(3000); // 延时 3000ms
                activity.handler.sendMessage(activity.handler.obtainMessage(4));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
