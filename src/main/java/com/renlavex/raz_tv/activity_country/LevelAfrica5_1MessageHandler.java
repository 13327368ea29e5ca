/*
 * Handles the level's messages. Message 0 sets up a card round when its tag matches round, and 1
 * restarts the looped segment for the current round. Message 2 closes the answer panel and moves
 * to the next segment, and 3 only re-enables input. LevelAfrica5_1DelayTask posts 3 after short
 * delays and 2 after long ones.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonUtil;

class LevelAfrica5_1MessageHandler extends Handler {
	final LevelAfrica5_1Activity activity;

	LevelAfrica5_1MessageHandler(LevelAfrica5_1Activity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.circleEnabled = false;
			activity.inputEnabled = true;
			int tag = (Integer) msg.obj;
			if (tag != activity.round) {
				activity.circleEnabled = true;
			} else {
				// A fresh order from BaseCommon.getList(4) is stored before showCardBacks and
				// playCardSound run after it.
				activity.cardOrder = BaseCommon.getList(4);
				activity.showCardBacks();
				activity.answerLayout.setVisibility(View.VISIBLE);
				activity.showHandHint(1);
				CommonUtil.setBtnFocus(activity.answerButton1);
				activity.hideFeedback();
				activity.playCardSound();
			}
			break;
		case 1:
			int segTag = (Integer) msg.obj;
			if (activity.videoView != null && activity.round == segTag) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.startSegmentThread(segTag);
			}
			break;
		case 2:
			activity.answerLayout.setVisibility(View.GONE);
			activity.hideHint();
			activity.locked = false;
			activity.inputEnabled = true;
			// segmentIndex must be set before advanceSegment is called. It is correctCount * 2 +
			// 2, so 3 correct answers gives segment 8 and none gives segment 2.
			activity.segmentIndex = activity.correctCount * 2 + 2;
			activity.advanceSegment();
			break;
		case 3:
			activity.inputEnabled = true;
			break;
		}
	}
}
