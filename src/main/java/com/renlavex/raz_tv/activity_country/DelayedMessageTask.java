/*
 * Background runnable for the level-2.2 activity whose wait is fixed per instance. The caller
 * chooses delayMillis, and once it has passed, what=10 is queued on eventHandler.
 */
package com.renlavex.raz_tv.activity_country;

/** 局部类：在后台线程延时后向 eventHandler 发送 what=10 的消息。 */
class DelayedMessageTask implements Runnable {
    final LevelAfrica2_2Activity activity;
    private final long delayMillis;

    DelayedMessageTask(LevelAfrica2_2Activity activityRef, long delay) {
        activity = activityRef;
        delayMillis = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            activity.eventHandler.sendMessage(activity.eventHandler.obtainMessage(10));
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
