/*
 * Runs on the UI thread after the pause in Africa30FocusDelayTask, and reaches the activity
 * through the task and its handler.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

/** 局部类：延时结束后显示开始答案面板，并高亮第一个可见的格子。 */
class Africa30FocusRunnable implements Runnable {
    final Africa30FocusDelayTask task;

    Africa30FocusRunnable(Africa30FocusDelayTask taskRef) {
        task = taskRef;
    }

    @Override
    public void run() {
        task.handler.activity.startPanel.setVisibility(View.VISIBLE);
        // The scan starts at index 0 and stops at the first visible card, so only one card gets
        // the hint and focus. If no card is visible, the panel is shown and focus does not change.
        for (int index = 0; index < task.handler.activity.cardButtons.length; index++) {
            if (task.handler.activity.cardButtons[index].getVisibility() == View.VISIBLE) {
                // showHint receives the same index as the focused button, which keeps the hint and
                // the focus in step.
                task.handler.activity.showHint(index);
                CommonUtil.setBtnFocus(task.handler.activity.cardButtons[index]);
                return;
            }
        }
    }
}
