/*
 * Background runnable for the level-2.2 activity. After 500ms it queues what=8 on eventHandler,
 * which moves the follow-up onto the thread that handler serves.
 */
package com.renlavex.raz_tv.activity_country;

/** 局部类：在后台线程睡 500ms 后向 eventHandler 发送 what=8 的消息。 */
class DelayedMessage8Task implements Runnable {
    final LevelAfrica2_2Activity activity;

    DelayedMessage8Task(LevelAfrica2_2Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            activity.eventHandler.sendMessage(activity.eventHandler.obtainMessage(8));
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
