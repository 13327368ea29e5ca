package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LevelEurope2_0Handler extends Handler {
	final LevelEurope2_0Activity activity;

	LevelEurope2_0Handler(LevelEurope2_0Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.isCueRun = false;
			// obj must be an Integer holding the threadTime the message was queued for; on a
			// mismatch only isCueRun is restored.
			if ((Integer) msg.obj != activity.threadTime) {
				activity.isCueRun = true;
				return;
			}
			
			activity.showBtnAndShou();
			// These checks read threadTime after showBtnAndShou, so they see the new round.
			if (activity.threadTime == 0) {
				activity.setCounterStatus(View.VISIBLE);
			}
			if (activity.threadTime == 5) {
				activity.setCounterStatus(View.GONE);
			}
			break;
			
		case 1:
			int value = (Integer) msg.obj;
			if (activity.videoView != null && activity.threadTime == value) {
				activity.videoView.seekTo(activity.playStartTime);
				activity.startThread(value);
			}
			break;
			
		case 2:
			activity.goToPassOver();
			break;

		case 3:
			activity.counterText.setText(activity.threadTime + "/5");
			break;
		}

	}
}
