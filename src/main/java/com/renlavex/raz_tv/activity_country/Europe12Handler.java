/*
 * UI-thread message handler for the Europe 1-2 level. It handles the end of a cue, segment loops,
 * the restore step that shows the animation again, the right and wrong answer sounds, and the move
 * to the pass-over screen.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.MediaCommon;

class Europe12Handler extends Handler {
	private final LevelEurope1_2Activity activity;

	Europe12Handler(LevelEurope1_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.isCueRun = false;
			// When n is 0, sound 5 plays and the restore waits 5500 ms instead of 2500 ms, giving
			// that sound time to finish.
			if (activity.n == 0) {
				activity.playSound(5);
				activity.startCallRestore(5500L);
			} else {
				activity.startCallRestore(2500L);
			}
			activity.delayed(800L);
			break;
		case 2:
			int playId = (Integer) msg.obj;
			// threadTime marks the current loop. A message for an older play id is dropped.
			if (activity.videoView != null && activity.threadTime == playId) {
				activity.videoView.seekTo(activity.playStartTime);
				activity.startThread(playId);
			}
			break;
		case 3:
			Intent intent = new Intent(activity.context, CountryPassOverActivity.class);
			// The pass-over screen receives level 4 and countryIndex 0.
			intent.putExtra("level", 4);
			intent.putExtra("countryIndex", 0);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 4:
			activity.setEventRestore();
			activity.setAnimationVisible();
			break;
		case 5:
			MediaCommon.playFuxiGood(activity.context);
			break;
		case 6:
			MediaCommon.playFuxiError(activity.context);
			break;
		default:
			break;
		}

	}
}
