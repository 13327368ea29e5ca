/*
 * Handles Level2_1Activity's messages. Message 0 continues only if its index still equals
 * currentIndex, and message 1 reveals the view for a finished index. Message 2 seeks to
 * segmentStart and plays the segment, message 3 advances segments while currentIndex is below 50,
 * and message 10 shows the reward view. answerPending is the shared flag: case 0 clears it and
 * restores it for stale indices, and case 3 sets it before advancing.
 */
package com.renlavex.raz_tv.activity_basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 第2关 - 消息处理
 */
class Level2Handler extends Handler {
	final Level2_1Activity activity;
	Level2Handler(Level2_1Activity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 0: {
			activity.answerPending = false;
			int detected = (Integer) msg.obj;
			if (detected != activity.currentIndex) {
				activity.answerPending = true;
				return;
			}
			activity.startProgressThread(activity.startIndex);
			activity.checkSegmentFinished();
			break;
		}

		case 1: {
			int completedIndex = (Integer) msg.obj;
			// Only indices 10, 15, 21 and 27 reveal a view.
			if (completedIndex == 10) {
				activity.view10.setVisibility(View.VISIBLE);
			} else if (completedIndex == 15) {
				activity.view15.setVisibility(View.VISIBLE);
			} else if (completedIndex == 21) {
				activity.view21.setVisibility(View.VISIBLE);
			} else if (completedIndex == 27) {
				activity.view27.setVisibility(View.VISIBLE);
			}
			break;
		}

		case 2: {
			int polledIndex = (Integer) msg.obj;
			// A poll whose index no longer equals currentIndex is ignored.
			if (activity.videoView != null && activity.currentIndex == polledIndex) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.playSegment(polledIndex);
			}
			break;
		}

		case 3: {
			if (activity.currentIndex < 50) {
				activity.answerPending = true;
				activity.advanceSegment();
			}
			break;
		}

		case 10: {
			activity.rewardView.setVisibility(View.VISIBLE);
			break;
		}
		}
	}
}
