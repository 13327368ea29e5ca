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
			activity.notifyPending = false;
			activity.newRound();
			// The delay depends on correctCount read after newRound: 0 gives 6000 ms, multiples of
			// 3 give 1000, others 2500; e.g. 4 gives 2500.
			if (activity.correctCount == 0) {
				LevelEurope2_2Activity.playAfterDelay(activity, 6000);
			} else if (activity.correctCount % 3 == 0) {
				LevelEurope2_2Activity.playAfterDelay(activity, 1000);
			} else {
				LevelEurope2_2Activity.playAfterDelay(activity, 2500);
			}
			LevelEurope2_2Activity.advanceAfterDelay(activity, 300);
			break;
			
		case 2:
			int value = (Integer) msg.obj;
			// obj must be an Integer holding the sequenceId it was queued for; other sequences are
			// ignored.
			if (activity.videoView != null && activity.sequenceId == value) {
				activity.videoView.seekTo(activity.loopStart);
				LevelEurope2_2Activity.seekToSegment(activity, value);
			}
			break;
			
		case 3:
			activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class)
				.putExtra("level", 4)
				.putExtra("countryIndex", 1));
			activity.finish();
			break;
			
		case 4:
			activity.showOptions();
			break;
			
		case 5:
			MediaCommon.playFuxiSoundPoolGood();
			break;
			
		case 6:
			MediaCommon.playFuxiSoundPoolError();
			break;

		case 11:
			activity.showHintOnVisibleButton();
			break;
		}
	}
}
