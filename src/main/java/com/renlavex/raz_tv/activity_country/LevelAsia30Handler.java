/*
 * Handles messages for LevelAsia3_0Activity. Message 0 clears the check and processing flags.
 * Message 2 updates the stage UI and replays the current segment. Message 3 opens the pass-over
 * screen and closes the activity, and message 4 hides the back button.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class LevelAsia30Handler extends Handler {

		final LevelAsia3_0Activity activity;

		LevelAsia30Handler(LevelAsia3_0Activity levelAsia3_0Activity) {
			activity = levelAsia3_0Activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				activity.checkPending = false;
				activity.processing = false;
				break;
			case 2:
				activity.processing = false;
				int segmentId2 = (Integer) msg.obj;
				// At stage 3 the back button, hint and focus are set up once; isQuestionShown
				// stops later message 2s from repeating it.
				if (activity.stageIndex == 3 && !activity.isQuestionShown) {
					activity.backButton.setVisibility(View.VISIBLE);
					activity.showHint(0);
					CommonUtil.setBtnFocus(activity.focusButton);
					activity.isQuestionShown = true;
				}
				if (activity.stageIndex == 7) {
					// threadStarted lets the delayed focus thread start only once at stage 7,
					// however many message 2s arrive.
					if (!activity.threadStarted) {
						Runnable task = new LevelAsia30DelayedUiTask(this); // 线程，执行延时
						Thread thread = new Thread(task);
						thread.start();
					}
					activity.threadStarted = true;
				}
				// The segment is replayed only if the media player exists and notifyPending still
				// matches the segment id in the message.
				if (activity.mediaPlayer != null && activity.notifyPending == segmentId2) {
					activity.mediaPlayer.seekTo(activity.startPosition);
					activity.playSegment(segmentId2);
				}
				break;
			case 3:
				activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class).putExtra("level", 1).putExtra(
						"countryIndex", 14));
				activity.finish();
				break;
			case 4:
				activity.backButton.setVisibility(View.GONE);
				break;
			}
		}
	}
