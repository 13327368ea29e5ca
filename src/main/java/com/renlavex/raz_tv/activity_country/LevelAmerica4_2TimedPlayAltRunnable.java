/*
 * Calls callFindSoundById with 1 at once, waits the delay given at construction, then sends
 * message 11, which the handler answers with playSound2; an interrupt during the wait drops the
 * message.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica4_2TimedPlayAltRunnable implements Runnable {
    final LevelAmerica4_2Activity activity;
    private final long delay;

    LevelAmerica4_2TimedPlayAltRunnable(LevelAmerica4_2Activity a, long delayMs) {
        this.activity = a;
        this.delay = delayMs;
    }

    @Override
    public void run() {
        try {
            LevelAmerica4_2Activity.callFindSoundById(this.activity, 1);
            Thread.sleep(this.delay);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(11));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
