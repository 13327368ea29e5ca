/*
 * Waits 900 ms, then posts message 6 to uiHandler so Quiz02Handler plays sound 8.
 */
package com.renlavex.raz_tv.activity_basic;

class Quiz02DelayedMessageTask implements Runnable {
    final Quiz02Activity quiz02Activity;

    Quiz02DelayedMessageTask(Quiz02Activity activity) {
        this.quiz02Activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(900L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // This line is outside the try, so message 6 is sent even after an interrupted sleep.
        quiz02Activity.uiHandler.sendMessage(quiz02Activity.uiHandler.obtainMessage(6));
    }
}
