/*
 * Runs on the looper it is given and reacts to numbered messages for the 3_2 level. A step end can
 * advance the round. A looping segment restarts while its serial matches playSerial. Answer cues
 * play through MediaCommon. Message 8 reopens a question by seeking to column 3 of the
 * currentIndex row. Message 3 opens CountryPassOverActivity with level 4 and countryIndex 20 and
 * finishes.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAmerica32Handler extends Handler {
	final LevelAmerica3_2Activity activity;

	LevelAmerica32Handler(LevelAmerica3_2Activity owner, Looper looper) {
		super(looper);
		activity = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent;
		int i;
		switch (msg.what) {
		case 0:
			activity.clickBusy = false;
			// Only before round 12 and while circlePlaying. After the first right answer it waits 2.6 s for the hint
			// overlay, and any other count advances at once.
			if (activity.roundIndex < 12 && activity.circlePlaying) {
				activity.hideHint();
				CommonUtil.setBtnFocus(activity.choice1);
				if (activity.correctCount == 1) {
					activity.startDelayTask(2600L);
				} else {
					activity.nextRound();
				}
			}
			break;
		case 2:
			i = (Integer)msg.obj;
			// A serial left over from an older play, or a null videoView, drops the restart, so
			// only the current loop rewinds to startTime.
			if (activity.videoView != null && activity.playSerial == i) {
				activity.videoView.seekTo(activity.startTime);
				activity.startCirclePlay(i);
			}
			break;
		case 3:
			intent = (new Intent(activity.context, CountryPassOverActivity.class))
				.putExtra("level", 4).putExtra("countryIndex", 20);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context);
			break;
		case 8:
			activity.hideHint();
			activity.hideRoundViews();
			activity.answered = false;
			activity.seekToSegment(ConstantAmerica.timeAmerica3_2[activity.currentIndex][3]);
			break;
		case 10:
			activity.nextRound();
			break;
		}
	}
}
