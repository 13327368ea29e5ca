/*
 * Waits 900 ms, then posts message 6 to playHandler, which Quiz03Handler turns into sound 11.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz03DelayedMessageTask implements Runnable {
    final Quiz03Activity quiz03Activity;

    Quiz03DelayedMessageTask(Quiz03Activity activity) {
        this.quiz03Activity = activity;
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
        quiz03Activity.playHandler.sendMessage(quiz03Activity.playHandler.obtainMessage(6));
    }
}
