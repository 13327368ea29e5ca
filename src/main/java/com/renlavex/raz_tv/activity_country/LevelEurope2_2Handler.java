/*
 * Dispatches LevelEurope2_2Activity's queued messages on the handler's looper thread: what 0
 * schedules the next step, 2 replays a segment, 3 opens the pass-over screen, 4 shows buttons, 5
 * and 6 play good and error sounds, 11 calls showIn.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.MediaCommon;

class LevelEurope2_2Handler extends Handler {
	final LevelEurope2_2Activity activity;

	LevelEurope2_2Handler(LevelEurope2_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.isFirst = false;
			activity.showIncircle();
			// The delay depends on schedule: 0 waits 6000, multiples of 3 wait 1000 and others
			// 2500; e.g. schedule 4 gives 2500, and delayNext(300) follows in every case.
			if (activity.schedule == 0) {
				activity.delay(6000);
			} else if (activity.schedule % 3 == 0) {
				activity.delay(1000);
			} else {
				activity.delay(2500);
			}
			activity.delayNext(300);
			break;
			
		case 2:
			int value = (Integer) msg.obj;
			if (activity.mVideoView != null && activity.key == value) {
				activity.mVideoView.seekTo(activity.start);
				activity.getDelay(value);
			}
			break;
			
		case 3:
			activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class)
				.putExtra("level", 4)
				.putExtra("countryIndex", 1));
			activity.finish();
			break;
			
		case 4:
			activity.showButtons();
			break;
			
		case 5:
			MediaCommon.playFuxiSoundPoolGood();
			break;
			
		case 6:
			MediaCommon.playFuxiSoundPoolError();
			break;

		case 11:
			activity.showIn();
			break;
		}
	}
}
