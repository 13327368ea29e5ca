/*
 * Sleeps three seconds on whatever thread runs it, so it must not run on the main thread, and then
 * posts message 0 to activity.handler; any exception skips the post silently.
 */
package com.renlavex.raz_tv.activity_read;

class DelayedFinishRunnable implements Runnable {
    final EbookFinishActivity activity;

    DelayedFinishRunnable(EbookFinishActivity ebookFinishActivity) {
        this.activity = ebookFinishActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000L);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(0));
        } catch (Exception e) {
        }
    }
}
