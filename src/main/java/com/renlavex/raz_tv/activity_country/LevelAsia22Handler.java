/*
 * Dispatches messages for LevelAsia2_2Activity on the handler's looper, so background tasks reach
 * views and media only through it. Message 0 unlocks answers and shows the questions, 2 restarts a
 * segment if it is still current, 3 opens the pass-over screen and closes the activity, 4 and 5
 * play good or error feedback, 8 seeks to the current row's segment, and 10 plays the step sound
 * and focuses the first answer.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAsia22Handler extends Handler {

		final LevelAsia2_2Activity activity;

		LevelAsia22Handler(LevelAsia2_2Activity levelAsia2_2Activity) {
			activity = levelAsia2_2Activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				activity.answerLocked = false;
				activity.showQuestions();
				// With no correct answers yet, the spoken prompt (sound 0) plays and focus waits 4000 ms
				// instead of 1000 ms.
				if (activity.correctCount == 0) {
					activity.playSoundById(0);
					activity.startDelayedTask(4000);
				} else {
					activity.startDelayedTask(1000);
				}
				break;
			case 2:
				int segmentId2 = (Integer) msg.obj;
				// A delayed segment message is ignored when the activity has moved to another
				// segment or the video view is null, so a stale message cannot restart older
				// video.
				if (activity.videoView != null && activity.segmentId == segmentId2) {
					activity.videoView.seekTo(activity.startPosition);
					activity.playSegment(segmentId2);
				}
				break;
			case 3:
				activity.startActivity(new Intent(activity.context55, CountryPassOverActivity.class).putExtra("level", 4)
						.putExtra("countryIndex", 13));
				activity.finish();
				break;
			case 4:
				MediaCommon.playFuxiGood(activity.context55);
				break;
			case 5:
				MediaCommon.playFuxiError(activity.context55);
				break;
			case 8:
				activity.seekToSegment(ConstantAsia.timeAsia2_2[activity.currentIndex][3]);
				break;
			case 10:
				activity.playStepSound();
				CommonUtil.setBtnFocus(activity.answerButton0);
				break;
			}
		}
	}
