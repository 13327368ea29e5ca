/*
 * Handles the level's messages. Message 0 shows the question, points at option 0 and starts a
 * delay task. Messages 4 and 5 play the good and error sounds, and 3 ends the level. Message 8
 * seeks within the current page's segment, 10 plays the progress sound, and 2 restarts looping for
 * a current token.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAfrica5_2MessageHandler extends Handler {
	final LevelAfrica5_2Activity activity;

	LevelAfrica5_2MessageHandler(LevelAfrica5_2Activity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.isSingle = false;
			activity.showQuestion();
			activity.showPointer(0);
			CommonUtil.setBtnFocus(activity.optionButton0);
			// Both branches call startDelayTask(1000), so correctCount does not change what
			// message 0 does.
			if (activity.correctCount == 0) {
				activity.startDelayTask(1000);
			} else {
				activity.startDelayTask(1000);
			}
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context);
			break;
		case 3:
			// Passes level 4 and countryIndex 10 to CountryPassOverActivity, then finishes this
			// activity so it is not left behind the result screen.
			activity.startActivity(new Intent(activity.context,
					CountryPassOverActivity.class).putExtra("level", 4)
					.putExtra("countryIndex", 10));
			activity.finish();
			break;
		case 8:
			// Column 3 of the pageIndex row of timeAfricaLevel5_2 is passed on.
			int segmentEnd = ConstantAfrica.timeAfricaLevel5_2[activity.pageIndex][3];
			activity.seekSegment(segmentEnd);
			break;
		case 10:
			activity.playProgressSound();
			break;
		case 2:
			int playToken = (Integer) msg.obj;
			// Messages with an old token are ignored. The seek target is circlePlayStartTime, which
			// already holds the device offset.
			if (activity.videoView != null && activity.currentPlayIndex == playToken) {
				activity.videoView.seekTo(activity.circlePlayStartTime);
				activity.circlePlayThread(playToken);
			}
			break;
		}
	}
}
