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
			activity.cueReady = false;
			// obj must be an Integer holding the roundCount the message was queued for; on a
			// mismatch only cueReady is restored.
			if ((Integer) msg.obj != activity.roundCount) {
				activity.cueReady = true;
				return;
			}
			
			activity.advanceRound();
			// These checks read roundCount after advanceRound, so they see the new round.
			if (activity.roundCount == 0) {
				activity.setCounterStatus(View.VISIBLE);
			}
			if (activity.roundCount == 5) {
				activity.setCounterStatus(View.GONE);
			}
			break;
			
		case 1:
			int value = (Integer) msg.obj;
			if (activity.videoView != null && activity.roundCount == value) {
				activity.videoView.seekTo(activity.startTime);
				activity.startPlayThread(value);
			}
			break;
			
		case 2:
			activity.goToPassOver();
			break;

		case 3:
			activity.counterText.setText(activity.roundCount + "/5");
			break;
		}

	}
}
