/*
 * Handles two messages for the level. Message 0 picks the prompt for the current round, and
 * message 1 restarts a looped segment. Both compare the Integer in msg.obj with activity.round, so
 * a message carrying an older round does not show a prompt or seek.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class LevelAfrica5_0MessageHandler extends Handler {
	final LevelAfrica5_0Activity activity;

	LevelAfrica5_0MessageHandler(LevelAfrica5_0Activity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.inputEnabled = true;
			activity.circleEnabled = false;
			int tag = (Integer) msg.obj;
			// A tag that differs from round only re-sets circleEnabled to true. Input is still
			// enabled by the line above, and no prompt appears.
			if (tag != activity.round) {
				activity.circleEnabled = true;
			} else {
				// Rounds 0 to 6 show the continue hint for that same round, with sound 0 on round
				// 0 and sound 1 on round 6. Round 7 opens the answers with the hand on button 1.
				// Rounds 8, 10, 12 and 14 share continue hint 11. Rounds 9, 11, 13 and 15 point at
				// a visible button. Any other round shows nothing.
				if ((activity.round == 0) | (activity.round == 1)
						| (activity.round == 2) | (activity.round == 3)
						| (activity.round == 4) | (activity.round == 5)
						| (activity.round == 6)) {
					if (activity.round == 0) {
						activity.playSound(0);
					}
					if (activity.round == 6) {
						activity.playSound(1);
					}
					activity.showContinueHint(activity.round);
				} else if (activity.round == 7) {
					// 第八轮
					activity.answerLayout.setVisibility(View.VISIBLE);
					activity.showHandHint(7);
					CommonUtil.setBtnFocus(activity.answerButton1);
				} else if ((activity.round == 8) | (activity.round == 10)
						| (activity.round == 12) | (activity.round == 14)) {
					activity.showContinueHint(11);
				} else if ((activity.round == 9) | (activity.round == 11)
						| (activity.round == 13) | (activity.round == 15)) {
					activity.answerLayout.setVisibility(View.VISIBLE);
					// Buttons are tried in order 1 to 4, and hand hints 7 to 10 pair with them.
					// With button 1 hidden and button 2 visible, hint 8 and focus go to button 2.
					// If none is visible, no hint or focus is set.
					if (activity.answerButton1.getVisibility() == View.VISIBLE) {
						activity.showHandHint(7);
						CommonUtil.setBtnFocus(activity.answerButton1);
					} else if (activity.answerButton2.getVisibility() == View.VISIBLE) {
						activity.showHandHint(8);
						CommonUtil.setBtnFocus(activity.answerButton2);
					} else if (activity.answerButton3.getVisibility() == View.VISIBLE) {
						activity.showHandHint(9);
						CommonUtil.setBtnFocus(activity.answerButton3);
					} else if (activity.answerButton4.getVisibility() == View.VISIBLE) {
						activity.showHandHint(10);
						CommonUtil.setBtnFocus(activity.answerButton4);
					}
				}
			}
			break;
		case 1:
			int segTag = (Integer) msg.obj;
			// The seek to segmentStart and the new segment thread happen only while the video view
			// exists and the tag still equals round.
			if (activity.videoView != null && activity.round == segTag) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.startSegmentThread(segTag);
			}
			break;
		}
	}
}
