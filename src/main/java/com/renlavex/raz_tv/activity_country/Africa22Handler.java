/*
 * Turns message codes into UI steps for the level. Message 0 shows the options; on later rounds it
 * chains to message 1 after 400 ms. Messages 1 and 10 put the pointer on option 0. Message 2
 * restarts a segment, 8 seeks to the next one, 3 leaves for the pass-over screen, and 4 and 5 play
 * the good and error sounds.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAfrica;
import com.renlavex.raz_tv.utils.MediaCommon;

class Africa22Handler extends Handler {

	final LevelAfrica2_2Activity activity;

	Africa22Handler(LevelAfrica2_2Activity record) {
		activity = record;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.hintPending = false;
			activity.showOptions();
			// On the first round (correctCount 0), sound 4 plays and the timer gets 5200
			// ms. Otherwise message 1 follows after 400 ms.
			if (activity.correctCount == 0) {
				activity.playSound(4);
				activity.startTimer(5200L);
			} else {
				activity.eventHandler.sendMessageDelayed(
						activity.eventHandler.obtainMessage(1), 400);
			}
			break;
		case 1:
			activity.showPointerAt(0);
			CommonUtil.setBtnFocus(activity.optionButton0);
			activity.startTimer(1000L);
			break;
		case 2:
			// obj carries the session id of the playback that asked for the restart. A stale id
			// from earlier playback is ignored, and so is any request that arrives after videoView
			// has been cleared.
			int flag = (Integer) msg.obj;
			if (activity.videoView != null && activity.sessionId == flag) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.playSegmentAsync(flag);
			}
			break;
		// Passes level 4 and countryIndex 7 to CountryPassOverActivity, then finishes this screen
		// so it does not stay in the back stack.
		case 3:
			activity.startActivity(new Intent(activity.context28,
					CountryPassOverActivity.class).putExtra("level", 4)
					.putExtra("countryIndex", 7));
			activity.finish();
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context28);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context28);
			break;
		case 8:
			// Column 3 of the current segment's timing row holds the index of the segment to jump
			// to.
			int i = ConstantAfrica.timeAfricaLevel2_2[activity.currentSegment][3];
			activity.seekToSegment(i);
			break;
		case 10:
			activity.showPointerAt(0);
			CommonUtil.setBtnFocus(activity.optionButton0);
			activity.playProgressSound();
			break;
		default:
			break;
		}
	}
}
