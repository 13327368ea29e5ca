/*
 * Background timeline that plays sound effect 4 after 1.2 s. After 3 s more it posts message 6, so
 * the handler shows the stars on its own thread.
 */
package com.renlavex.raz_tv.activity_basic;

    class Level4SequenceTask implements Runnable {
        final Level4_1Activity activity;

        Level4SequenceTask(Level4_1Activity activity) {
            this.activity = activity;
        }
        @Override
        public void run() {
            try {

                Thread.sleep(1200);
                activity.playSoundEffect(4);
                Thread.sleep(3000);
                activity.handler.sendMessage(activity.handler.obtainMessage(6));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
