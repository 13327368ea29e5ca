/*
 * Runs on the UI thread once the pause in Africa30ShowDelayTask ends, and reaches the activity
 * through the task and its handler.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

/** 局部类：延时结束后在主线程展示答案面板，并高亮下标 8 起第一个可见的格子。 */
class Africa30ShowRunnable implements Runnable {
    final Africa30ShowDelayTask task;

    Africa30ShowRunnable(Africa30ShowDelayTask taskRef) {
        task = taskRef;
    }

    @Override
    public void run() {
        task.handler.activity.answerPanel.setVisibility(View.VISIBLE);
        // Cards below index 8 are never picked here. If no card from 8 onward is visible, the
        // panel appears without any hint or focus change.
        for (int index = 8; index < task.handler.activity.cardButtons.length; index++) {
            if (task.handler.activity.cardButtons[index].getVisibility() == View.VISIBLE) {
                task.handler.activity.showHint(index);
                CommonUtil.setBtnFocus(task.handler.activity.cardButtons[index]);
                return;
            }
        }
    }
}
