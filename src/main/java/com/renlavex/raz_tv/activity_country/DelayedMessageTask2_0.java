/*
 * Sleeps delayMillis on a worker thread, then sends the code chosen by the caller to the
 * activity's uiHandler.
 */
package com.renlavex.raz_tv.activity_country;

class DelayedMessageTask2_0 implements Runnable {
    final LevelAfrica2_0Activity activity;
    private final long delayMillis;
    private final int messageWhat;

    DelayedMessageTask2_0(LevelAfrica2_0Activity activity, long delayMillis, int messageWhat) {
        this.activity = activity;
        this.delayMillis = delayMillis;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.delayMillis);
            // The message carries no obj, so it suits only codes whose handling does not read
            // msg.obj.
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(this.messageWhat));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
