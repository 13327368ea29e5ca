/*
 * Runs on the UI thread after the 500ms wait in Africa31DelayTask, and reaches the activity
 * through the task and its handler.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

/** 局部类：延时结束后刷新卡片、显示 cardPanel；hintPending 时 4000ms 后发送 what=5，否则播放字母读音。 */
class Africa31DelayRunnable implements Runnable {
    final Africa31DelayTask task;

    Africa31DelayRunnable(Africa31DelayTask taskRef) {
        task = taskRef;
    }

    @Override
    public void run() {
        task.handler.activity.refreshCards();
        task.handler.activity.cardPanel.setVisibility(View.VISIBLE);
        task.handler.activity.hideFeedback();
        if (task.handler.activity.hintPending) {
            // Message what=5 is handled by Africa31Handler, which plays the letter sound, focuses
            // cardButton0 and clears hintPending. The delayed path therefore also ends in the
            // letter sound.
            task.handler.activity.uiHandler.sendMessageDelayed(task.handler.activity.uiHandler.obtainMessage(5), 4000);
        } else {
            task.handler.activity.playLetterSound();
        }
    }
}
