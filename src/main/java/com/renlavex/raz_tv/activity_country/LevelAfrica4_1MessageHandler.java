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
			activity.retryPending = false;
			activity.inputEnabled = true;
			int tag = (Integer) msg.obj;
			// A tag that no longer matches playing means another segment has started. Only
			// retryPending is set and the results stay hidden.
			if (tag != activity.playing) {
				activity.retryPending = true;
			} else {
				activity.hideOverlay();
				activity.resultLayout.setVisibility(View.VISIBLE);
				activity.showAnswers();
			}
			break;
		case 1:
			int segTag = (Integer) msg.obj;
			// Messages from an earlier segment are dropped, so only the current segment is rewound
			// and replayed.
			if (activity.videoView != null && activity.playing == segTag) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.seekToSegment(segTag);
			}
			break;
		case 2:
			activity.resultLayout.setVisibility(View.GONE);
			activity.resetState();
			activity.locked = false;
			activity.inputEnabled = true;
			// stage must be set first, because startNextSegment reads it.
			activity.stage = 4;
			activity.startNextSegment();
			break;

		case 3:
			activity.inputEnabled = true;
			break;
		case 4:
			activity.playSegment(1);
			CommonUtil.setBtnFocus(activity.nextButton);
			activity.onSegmentReady();
			break;
		}
	}
}
