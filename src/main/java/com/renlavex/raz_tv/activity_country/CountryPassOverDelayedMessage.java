/*
 * Runnable for a background thread that waits 800ms, then queues what=2 on
 * CountryPassOverActivity's handler so the follow-up runs on the main thread.
 */
package com.renlavex.raz_tv.activity_country;

/** 后台延时线程：等待 800ms 后向 handler 发送 what=2 的消息。 */
class CountryPassOverDelayedMessage implements Runnable {
    final CountryPassOverActivity activity;

    CountryPassOverDelayedMessage(CountryPassOverActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(800);
            activity.handler.sendMessage(activity.handler.obtainMessage(2));
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
