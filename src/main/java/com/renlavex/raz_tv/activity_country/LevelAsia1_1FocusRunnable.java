/*
 * Puts the pointer on the first option, focuses option1Button and plays the question audio, the
 * same steps as handler message 10.
 */
package com.renlavex.raz_tv.activity_country;

import com.renlavex.raz_tv.utils.CommonUtil;

class LevelAsia1_1FocusRunnable implements Runnable {
	final LevelAsia1_1Handler owner;

	LevelAsia1_1FocusRunnable(LevelAsia1_1Handler handler) {
		this.owner = handler;
	}

	public void run() {
		this.owner.activity.showPointerAt(0);
		CommonUtil.setBtnFocus(this.owner.activity.option1Button);
		this.owner.activity.playQuestionAudio();
	}
}
