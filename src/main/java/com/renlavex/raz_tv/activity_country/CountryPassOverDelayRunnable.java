/*
 * Waits 3 seconds on whatever thread runs it, then sends message 0 to the activity's handler; any
 * exception, including an interrupt, silently skips the send.
 */
package com.renlavex.raz_tv.activity_country;

class CountryPassOverDelayRunnable implements Runnable {
    final CountryPassOverActivity activity;

    CountryPassOverDelayRunnable(CountryPassOverActivity a) {
        this.activity = a;
    }

    public void run() {
        try {
            Thread.sleep(3000);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0));
        } catch (Exception e) {
        }
    }
}
