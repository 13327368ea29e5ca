/*
 * After a one-second background sleep it queues what=4, which plays the review-good sound on the
 * main thread. It then clears answerLocked from this background thread.
 */
package com.renlavex.raz_tv.activity_country;

/** 局部类：等待 1000ms 后向 handler 发送 what=4 的消息，并解除 answerLocked。 */
class Africa32DelayedUnlockTask implements Runnable {
    final LevelAfrica3_2Activity activity;

    Africa32DelayedUnlockTask(LevelAfrica3_2Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.handler.sendMessage(activity.handler.obtainMessage(4));
            // The flag is cleared only after the message is sent, and it stays set if the sleep is
            // interrupted.
            activity.answerLocked = false;
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
