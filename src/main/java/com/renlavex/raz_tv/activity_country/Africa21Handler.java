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
		// count; otherwise flagCurrentVideo stays true.
		case 0:
			activity.flagCurrentVideo = false;
			activity.buttonState = true;
			int flag = (Integer) msg.obj;
			if (flag == activity.count) {
				activity.setupCards();
				activity.layoutFlash.setVisibility(View.VISIBLE);
				activity.hideFeedback();
				activity.playCountSound();
				CommonUtil.setBtnFocus(activity.btnUi1);
				activity.showHint(1);
			} else {
				activity.flagCurrentVideo = true;
			}
			break;
		case 1:
			// Restarts at begin minus delayTime, but only for the current count and while a video
			// view exists.
			int flag1 = (Integer) msg.obj;
			if (activity.mVideoView != null && activity.count == flag1) {
				activity.mVideoView.seekTo(activity.begin - activity.delayTime);
				activity.startPlaybackThread(flag1);
			}
			break;
		case 2:
			activity.layoutFlash.setVisibility(View.GONE);
			activity.hideHint();
			activity.canOption = false;
			activity.buttonState = true;
			activity.nextPlay();
			break;
		// Message 3 only re-enables buttonState.
		case 3:
			activity.buttonState = true;
			break;
		default:
			break;
		}
	}
}
