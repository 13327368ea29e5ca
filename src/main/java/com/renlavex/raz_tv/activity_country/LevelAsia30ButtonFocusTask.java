/*
 * Runs on the UI thread after LevelAsia30DelayedUiTask's pause. It shows the hint layer, then
 * takes the first visible answer button in the order 0 to 3, shows the hint with that button's
 * number and gives the button focus. If none of the four buttons is visible, only the hint layer
 * changes.
 */
package com.renlavex.raz_tv.activity_country;

import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class LevelAsia30ButtonFocusTask implements Runnable {

		final LevelAsia30DelayedUiTask task;

		LevelAsia30ButtonFocusTask(LevelAsia30DelayedUiTask levelAsia30DelayedUiTask) {
			task = levelAsia30DelayedUiTask;
		}

		@Override
		public void run() {
			task.handler.activity.hintLayer.setVisibility(View.VISIBLE);
			if (task.handler.activity.answerButton0.getVisibility() == View.VISIBLE) {
				task.handler.activity.showHint(0);
				CommonUtil.setBtnFocus(task.handler.activity.answerButton0);
			} else if (task.handler.activity.answerButton1.getVisibility() == View.VISIBLE) {
				task.handler.activity.showHint(1);
				CommonUtil.setBtnFocus(task.handler.activity.answerButton1);
			} else if (task.handler.activity.answerButton2.getVisibility() == View.VISIBLE) {
				task.handler.activity.showHint(2);
				CommonUtil.setBtnFocus(task.handler.activity.answerButton2);
			} else if (task.handler.activity.answerButton3.getVisibility() == View.VISIBLE) {
				task.handler.activity.showHint(3);
				CommonUtil.setBtnFocus(task.handler.activity.answerButton3);
			}
		}
	}
