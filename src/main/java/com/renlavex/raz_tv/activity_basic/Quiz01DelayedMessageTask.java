/*
 * Sleeps 900 ms on its own thread, then posts message 6 so Quiz01Handler plays sound 9.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz01DelayedMessageTask implements Runnable {
    final Quiz01Activity quiz01Activity;

    Quiz01DelayedMessageTask(Quiz01Activity activity) {
        this.quiz01Activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(900L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The send comes after the catch, so message 6 still goes out if the sleep is interrupted.
        quiz01Activity.handler.sendMessage(quiz01Activity.handler.obtainMessage(6));
    }
}
