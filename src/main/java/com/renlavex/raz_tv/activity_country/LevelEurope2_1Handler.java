/*
 * Handles LevelEurope2_1Activity's timed messages on the handler's looper thread: what 0 advances
 * the word, 2 replays a segment, 3 shows answers, 4 scores a correct answer, and 6 opens the
 * pass-over screen and finishes.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelEurope2_1Handler extends Handler {
	final LevelEurope2_1Activity activity;

	LevelEurope2_1Handler(LevelEurope2_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.needsTriggerMessage = false;
			activity.nextWord();
			break;
		case 2:
			// obj must be an Integer; it must equal playSequence, otherwise the replay request is
			// stale and dropped.
			int value = (Integer) msg.obj;
			if (activity.videoView != null && activity.playSequence == value) {
				activity.videoView.seekTo(activity.startTime);
				activity.startCirclePlay(value);
			}
			break;
		case 3:
			activity.showAnswers();
			break;
		case 4:
			MediaCommon.playFuxiSoundPoolGood();
			activity.seekToSegment(ConstantEp.timeEpLevel2_1[activity.currentIndex][3]);
			activity.hideAnswers();
			// The counter reads wordIndex out of 8; e.g. going from 2 to 3 shows 3/8, and
			// canAnswer then reopens input.
			activity.wordIndex++;
			activity.counterText.setText(activity.wordIndex + "/8");
			activity.canAnswer = true;
			break;
		case 6:
			activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class)
				.putExtra("level", 2)
				.putExtra("countryIndex", 1));
			activity.finish();
			break;
		}
	}
}
