/*
 * Waits 900 ms, then posts message 6 to playHandler so Quiz04Handler plays sound item 13.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz04DelayedMessageTask implements Runnable {
    final Quiz04Activity quiz04Activity;

    Quiz04DelayedMessageTask(Quiz04Activity activity) {
        this.quiz04Activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(900L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The message is sent even when the sleep is interrupted, because this line follows the
        // catch.
        quiz04Activity.playHandler.sendMessage(quiz04Activity.playHandler.obtainMessage(6));
    }
}
