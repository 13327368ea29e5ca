/*
 * Sends three consecutive message codes starting at startWhat, spaced delay, delay, then twice
 * delay. For example, startWhat 12 and delay 500 give message 12 at 500 ms, 13 at 1000 ms and 14
 * at 2000 ms. An interrupt stops the messages not yet sent.
 */
package com.renlavex.raz_tv.activity_country;

class LevelAmerica4_2TripleMessageRunnable implements Runnable {
    final LevelAmerica4_2Activity activity;
    private final long delay;
    private final int startWhat;

    LevelAmerica4_2TripleMessageRunnable(LevelAmerica4_2Activity a, long delayMs, int firstWhat) {
        this.activity = a;
        this.delay = delayMs;
        this.startWhat = firstWhat;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delay);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(this.startWhat));
            Thread.sleep(this.delay);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(this.startWhat + 1));
            Thread.sleep(this.delay * 2);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(this.startWhat + 2));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
