/*
 * Blocks its thread for two seconds, then posts message 5 to the EbookCommonActivity handler. If
 * interrupted, it prints the stack trace and sends nothing.
 */
package com.renlavex.raz_tv.activity_read;

class DelayedMessageRunnable implements Runnable {
    final EbookCommonActivity activity;

    DelayedMessageRunnable(EbookCommonActivity ebookCommonActivity) {
        this.activity = ebookCommonActivity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000L);
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(5));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
