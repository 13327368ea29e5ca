/*
 * Sleeps 3 seconds, then posts message 1 so SayItHandler marks the activity ready and moves to
 * nextStep.
 */
package com.renlavex.raz_tv.activity_basic;

class SayItDelayedMessageTask implements Runnable {
    final SayItActivity sayItActivity;

    SayItDelayedMessageTask(SayItActivity activity) {
        this.sayItActivity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000L);
            sayItActivity.handler.sendMessage(sayItActivity.handler.obtainMessage(1));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
