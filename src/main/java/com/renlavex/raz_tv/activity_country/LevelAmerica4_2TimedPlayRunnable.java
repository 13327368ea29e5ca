/*
 * Calls callFindSoundById with 0 at once, waits the delay given at construction, then sends
 * message 10, which the handler answers with playSound1; an interrupt drops the message.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica4_2TimedPlayRunnable implements Runnable {
    final LevelAmerica4_2Activity activity;
    private final long delay;

    LevelAmerica4_2TimedPlayRunnable(LevelAmerica4_2Activity a, long delayMs) {
        this.activity = a;
        this.delay = delayMs;
    }

    @Override
    public void run() {
        try {
            LevelAmerica4_2Activity.callFindSoundById(this.activity, 0);
            Thread.sleep(this.delay);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(10));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
