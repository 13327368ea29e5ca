package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

/**
 * Handles timed events for LevelAfrica4_1Activity on the looper of the thread that created it.
 */
class LevelAfrica4_1MessageHandler extends Handler {
	final LevelAfrica4_1Activity activity;

	LevelAfrica4_1MessageHandler(LevelAfrica4_1Activity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.notifyPending = false;
			activity.optionsEnabled = true;
			int tag = (Integer) msg.obj;
			// A tag that no longer matches playing means another segment has started. Only
			// notifyPending is set and the results stay hidden.
			if (tag != activity.playing) {
				activity.notifyPending = true;
			} else {
				activity.hideFeedback();
				activity.rootLayout.setVisibility(View.VISIBLE);
				activity.showWordImage();
			}
			break;
		case 1:
			int segTag = (Integer) msg.obj;
			// Messages from an earlier segment are dropped, so only the current segment is rewound
			// and replayed.
			if (activity.videoView != null && activity.playing == segTag) {
				activity.videoView.seekTo(activity.startTime);
				activity.startCirclePlayThread(segTag);
			}
			break;
		case 2:
			activity.rootLayout.setVisibility(View.GONE);
			activity.hideHint();
			activity.answeredCorrect = false;
			activity.optionsEnabled = true;
			// playStage must be set first, because onStepFinished reads it.
			activity.playStage = 4;
			activity.onStepFinished();
			break;

		case 3:
			activity.optionsEnabled = true;
			break;
		case 4:
			activity.showHint(1);
			CommonUtil.setBtnFocus(activity.optionButton1);
			activity.playWordSound();
			break;
		}
	}
}
