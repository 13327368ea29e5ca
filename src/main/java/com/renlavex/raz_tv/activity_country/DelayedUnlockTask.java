/*
 * Runs on a background thread for the level-2.2 activity. The message is queued before inputLocked
 * is cleared, and both happen only after the full one-second sleep.
 */
package com.renlavex.raz_tv.activity_country;

/** 局部类：在后台线程睡 1 秒后向 eventHandler 发送 what=4 的消息，并解除 inputLocked。 */
class DelayedUnlockTask implements Runnable {
    final LevelAfrica2_2Activity activity;

    DelayedUnlockTask(LevelAfrica2_2Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            activity.eventHandler.sendMessage(activity.eventHandler.obtainMessage(4));
            activity.inputLocked = false;
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
