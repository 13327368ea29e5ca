/*
 * Runs the level's timed steps on the handler's looper. Several codes come from the level's sleep
 * tasks: 8 after TimerDelayTask, 4 after ResetTask and 10 after FinishDelayTask. Every case reads
 * or changes activity fields, so these fields are meant to be touched on this looper.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAfrica4_2MessageHandler extends Handler {
	final LevelAfrica4_2Activity activity;

	LevelAfrica4_2MessageHandler(LevelAfrica4_2Activity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.cuePending = false;
			activity.showAnswerButtons();
			if (activity.correctCount == 0) {
				// ready gates the first cue. Sound 4 and the message 9 delayed by 5000 ms happen
				// once, because ready is cleared right after they are scheduled and stays false
				// until it is set again.
				if (activity.ready) {
					activity.playSound(4);
					activity.handler.sendMessageDelayed(
							activity.handler
									.obtainMessage(9),
							5000);
					activity.ready = false;
				}
			} else {
				activity.showHand(0);
				CommonUtil.setBtnFocus(activity.answerButton0);
				activity.playAfterDelay(1000L);
			}
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context);
			break;
		case 3:
			// Passes level 4 and countryIndex 9 to CountryPassOverActivity, then finishes this
			// activity so it is not left behind the result screen.
			activity.startActivity(new Intent(activity.context,
					CountryPassOverActivity.class).putExtra("level", 4)
					.putExtra("countryIndex", 9));
			activity.finish();
			break;
		case 8:
			int segmentEnd = ConstantAfrica.timeAfricaLevel4_2[activity.segmentIndex][3];
			activity.seekToSegment(segmentEnd);
			break;
		case 9:
			activity.playFeedbackSound();
			activity.showHand(0);
			CommonUtil.setBtnFocus(activity.answerButton0);
			break;
		case 10:
			activity.playFeedbackSound();
			break;
		case 2:
			int playToken = (Integer) msg.obj;
			// msg.obj carries the token of the loop that posted the message. A token that no
			// longer equals playToken belongs to an older loop and is dropped.
			if (activity.videoView != null && activity.playToken == playToken) {
				activity.videoView.seekTo(activity.startPos);
				activity.startPlaybackThread(playToken);
			}
			break;
		}
	}
}
