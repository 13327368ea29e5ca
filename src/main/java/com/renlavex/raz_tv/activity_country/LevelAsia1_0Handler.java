package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.MediaCommon;

/**
 * Built without a Looper, so it binds to the thread that constructs it.
 */
class LevelAsia1_0Handler extends Handler {
	final LevelAsia1_0Activity activity;

	LevelAsia1_0Handler(LevelAsia1_0Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 0:
			// Above token 16, the hand and focus go to the first visible option. If none is
			// visible, nothing is focused.
			if (activity.playToken > 16) {
				for (int i = 0; i < activity.optionButtons.length; i++) {
					if (activity.optionButtons[i].getVisibility() == View.VISIBLE) {
						activity.showHand(i);
						CommonUtil.setBtnFocus(activity.optionButtons[i]);
						break;
					}
				}
			}
			activity.hintPending = false;
			activity.clickLocked = false;
			break;
		case 1:
			activity.showOptions();
			activity.showHand(0);
			CommonUtil.setBtnFocus(activity.optionButton0);
			break;
		case 2:
			activity.clickLocked = false;
			// Clips 3, 21 and 39 start stages 0, 1 and 2. Reaching one posts message 1 to
			// messageHandler to show the options.
			if (activity.stage == 0 && activity.currentIndex == 3) {
				activity.playSound(0);
			}
			int expected = (Integer) msg.obj;
			if ((activity.stage != 0 || activity.currentIndex != 3) && (activity.stage != 1 || activity.currentIndex != 21) && (activity.stage != 2 || activity.currentIndex != 39)) {
			} else {
				activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1));
			}
			if (ConstantAsia.timeAsia1_0[activity.currentIndex][4] == 1) {
				activity.showCounter();
			}
			// Sound 4 plays only the first time clip 39 is reached; unusedFlag stops repeats.
			if (activity.currentIndex == 39 && !activity.unusedFlag) {
				activity.unusedFlag = true;
				activity.playSound(4);
			}
			if (activity.currentIndex == 39) {
				activity.bottomLayout.setVisibility(View.VISIBLE);
			}
			// Only the current playToken loops. Tokens from earlier segments are ignored.
			if (activity.videoView != null && activity.playToken == expected) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.startCirclePlayThread(expected);
			}
			break;
		case 3:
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
			activity.playSegment(ConstantAsia.timeAsia1_0[activity.currentIndex][3]);
			break;
		case 10:
			activity.playStageSound();
			break;
		default:
			break;
		}
	}
}
