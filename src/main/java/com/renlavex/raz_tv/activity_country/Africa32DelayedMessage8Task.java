/*
 * Sleeps 500ms off the main thread, then sends what=8. Africa32Handler uses it to jump the video
 * to column 3 of the timing row at segmentCursor.
 */
package com.renlavex.raz_tv.activity_country;

/** 局部类：等待 500ms 后向 handler 发送 what=8 的消息。 */
class Africa32DelayedMessage8Task implements Runnable {
    final LevelAfrica3_2Activity activity;

    Africa32DelayedMessage8Task(LevelAfrica3_2Activity activityRef) {
        activity = activityRef;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            activity.handler.sendMessage(activity.handler.obtainMessage(8));
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
