/*
 * Gives the first answer button focus through CommonUtil.setBtnFocus and then calls showHand on
 * the activity.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.utils.CommonUtil;

class Level11FocusRunnable implements Runnable {
	Level11FocusRunnable(LevelAmerica1_1Activity levelAmerica1_1Activity) {
		activity = levelAmerica1_1Activity;
	}

	public void run() {
		CommonUtil.setBtnFocus(activity.answerButton1);
		activity.showHand();
	}

	final LevelAmerica1_1Activity activity;
}
