/*
 * Handles LevelEurope3_2Activity's messages on the handler's looper thread: what 0 schedules the
 * next steps, 2 replays a segment if obj matches segmentIndex, 3 opens the pass-over screen, 4
 * starts the next round, 5 and 6 play good and error sounds.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.dialog.AnimationHelper;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelEurope3_2Handler extends Handler {
	final LevelEurope3_2Activity activity;

	LevelEurope3_2Handler(LevelEurope3_2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.eventPending = false;
			// With no correct answers yet runDelayed gets 4000, otherwise 2000; handView then
			// takes whatever hideAndStopAnimation returns before replayWithDelay(1000) is queued.
			if (activity.correctCount == 0) {
				activity.runDelayed(4000);
			} else {
				activity.runDelayed(2000);
			}
			activity.handView = AnimationHelper.hideAndStopAnimation(activity.handView);
			activity.replayWithDelay(1000);
			break;
			
		case 2:
			int value = (Integer) msg.obj;
			if (activity.videoView != null && activity.segmentIndex == value) {
				activity.videoView.seekTo(activity.startTime);
				activity.startPlaybackThread(value);
			}
			break;
			
		case 3:
			activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class)
				.putExtra("level", 4)
				.putExtra("countryIndex", 2));
			activity.finish();
			break;
			
		case 4:
			activity.nextRound();
			break;
			
		case 5:
			MediaCommon.playFuxiGood(activity.context);
			break;
			
		case 6:
			MediaCommon.playFuxiError(activity.context);
			break;
		}
	}
}
