/*
 * Drives the level's flow from numbered messages. Code 2 takes an Integer token in msg.obj, shows
 * the options at stage-opening clips and restarts the loop only for the current sum. Code 1 shows
 * the options and focuses the first one. Code 0 moves the hand to the first visible option and
 * clears the busy flags. Code 8 plays the clip's next segment, and 3 leaves for the pass screen.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAsia1_0Handler extends Handler {
	final LevelAsia1_0Activity activity;

	/**
	 * Without a Looper argument, Handler binds to the constructing thread's looper. It must be
	 * built on a thread that has one, such as the main thread.
	 */
	LevelAsia1_0Handler(LevelAsia1_0Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			// The hand and focus move only once sum is above 16, and only to the first visible
			// option. If none is visible, nothing moves, but both flags are still cleared.
			if (activity.sum > 16) {
				for (int i = 0; i < activity.optionButtons.length; i++) {
					if (activity.optionButtons[i].getVisibility() == View.VISIBLE) {
						activity.showHand(i);
						CommonUtil.setBtnFocus(activity.optionButtons[i]);
						break;
					}
				}
			}
			activity.bo1 = false;
			activity.flag3 = false;
			break;
		case 1:
			activity.showOptions();
			activity.showHand(0);
			CommonUtil.setBtnFocus(activity.optionButton0);
			break;
		case 2:
			activity.flag3 = false;
			// Clips 3, 21 and 39 start stages 0, 1 and 2. Reaching one posts message 1 to
			// handler to show the options.
			if (activity.stage == 0 && activity.currentPosition == 3) {
				activity.playSound(0);
			}
			// A null or non-Integer obj throws here.
			int expected = (Integer) msg.obj;
			if ((activity.stage != 0 || activity.currentPosition != 3) && (activity.stage != 1 || activity.currentPosition != 21) && (activity.stage != 2 || activity.currentPosition != 39)) {
			} else {
				// Message 1 is queued, not run inline. The options appear only after this case
				// finishes, including the counter and loop steps below.
				activity.handler.sendMessage(activity.handler.obtainMessage(1));
			}
			// A value of 1 in column 4 of the clip's timeAsia1_0 row turns on the counter.
			if (ConstantAsia.timeAsia1_0[activity.currentPosition][4] == 1) {
				activity.showCounter();
			}
			// Sound 4 plays only the first time clip 39 is reached; flag stops repeats.
			if (activity.currentPosition == 39 && !activity.flag) {
				activity.flag = true;
				activity.playSound(4);
			}
			if (activity.currentPosition == 39) {
				activity.bottomLayout.setVisibility(View.VISIBLE);
			}
			// Only the current sum loops. Tokens from earlier segments are ignored.
			if (activity.videoView != null && activity.sum == expected) {
				activity.videoView.seekTo(activity.start);
				activity.startCirclePlayThread(expected);
			}
			break;
		case 3:
			// Opens the pass screen with level 1 and country index 12, then finishes this
			// activity.
			activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class).putExtra("level", 1).putExtra("countryIndex", 12));
			activity.finish();
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context);
			break;
		case 8:
			// The next segment is the value in column 3 of the current clip's row.
			activity.playSegment(ConstantAsia.timeAsia1_0[activity.currentPosition][3]);
			break;
		case 10:
			activity.playStageSound();
			break;
		default:
			break;
		}
	}
}
