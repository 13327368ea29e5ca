package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class Africa21Handler extends Handler {

	final LevelAfrica2_1Activity activity;

	Africa21Handler(LevelAfrica2_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// obj is the generation of the playback thread. Cards appear only if it still equals
		// sequenceIndex; otherwise cueEnabled stays true.
		case 0:
			activity.cueEnabled = false;
			activity.inputEnabled = true;
			int flag = (Integer) msg.obj;
			if (flag == activity.sequenceIndex) {
				activity.setupCards();
				activity.cardLayout.setVisibility(View.VISIBLE);
				activity.hideFeedback();
				activity.playCountSound();
				CommonUtil.setBtnFocus(activity.cardButton1);
				activity.showHint(1);
			} else {
				activity.cueEnabled = true;
			}
			break;
		case 1:
			// Restarts at segmentStart, but only for the current sequenceIndex and while a video
			// view exists.
			int flag1 = (Integer) msg.obj;
			if (activity.videoView != null && activity.sequenceIndex == flag1) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.startPlaybackThread(flag1);
			}
			break;
		case 2:
			activity.cardLayout.setVisibility(View.GONE);
			activity.hideHint();
			activity.cardsLocked = false;
			activity.inputEnabled = true;
			activity.advanceSegment();
			break;
		// Message 3 only re-enables inputEnabled.
		case 3:
			activity.inputEnabled = true;
			break;
		default:
			break;
		}
	}
}
