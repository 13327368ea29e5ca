/*
 * Runs on a background thread and blocks for the given delay. It then posts message what=2
 * carrying the view, so that Africa30Handler's case 2 hides the view and moves focus on the main
 * thread.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

/** 延时消息线程：在后台线程睡 delay 毫秒后向 uiHandler 发送 what=2 的消息并附带目标 View。 */
class Africa30DelayedViewMessage implements Runnable {
    final LevelAfrica3_0Activity activity;
    private final long delayMillis;
    private final View view;

    Africa30DelayedViewMessage(LevelAfrica3_0Activity activityRef, long delay, View hiddenView) {
        activity = activityRef;
        delayMillis = delay;
        view = hiddenView;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMillis);
            // obtainMessage(2, view) stores the view in Message.obj, and the handler casts it back
            // to View.
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2, view));
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }
}
