/*
 * Runnable that posts message 3, sleeps 3 seconds and then posts message 4, so Level10_1Handler
 * calls nextStep; the sleep blocks whichever thread runs it.
 */
package com.renlavex.raz_tv.activity_basic;

class Level10_1StartTask implements Runnable {
    final Level10_1Activity level10_1Activity;

    Level10_1StartTask(Level10_1Activity activity) {
        this.level10_1Activity = activity;
    }

    @Override
    public void run() {
        try {
            level10_1Activity.handler.sendMessage(level10_1Activity.handler.obtainMessage(3));
            Thread.sleep(3000L);
            level10_1Activity.handler.sendMessage(level10_1Activity.handler.obtainMessage(4));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
