/*
 * Background task that sleeps for the given delay, then sends what=10. Africa32Handler answers
 * that message by showing hint 1, focusing optionButton1 and playing feedback.
 */
package com.renlavex.raz_tv.activity_country;

/** 局部类：线程先等待 delayMillis 毫秒，随后向 handler 发送 what=10 的消息。 */
class Africa32DelayedMessage implements Runnable {
    final LevelAfrica3_2Activity activity;
    private final long delayMillis;

    Africa32DelayedMessage(LevelAfrica3_2Activity activityRef, long delay) {
        activity = activityRef;
        delayMillis = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            activity.handler.sendMessage(activity.handler.obtainMessage(10));
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
