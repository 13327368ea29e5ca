/*
 * Handles LevelEurope3_1Activity's messages on the handler's looper thread: what 0 refreshes the
 * question, 1 replays a segment and ends the level from index 66, 2 closes the question and seeks
 * ahead, 5 plays the error sound.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.dialog.AnimationHelper;
import com.renlavex.raz_tv.utils.ConstantEp;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelEurope3_1Handler extends Handler {
	final LevelEurope3_1Activity activity;

	LevelEurope3_1Handler(LevelEurope3_1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.repeatPlay = false;
			activity.refreshQuestion();
			activity.resultImage.setVisibility(View.GONE);
			break;
			
		case 1:
			int num1 = (Integer) msg.obj;
			if (activity.videoView != null && activity.playSerial == num1) {
				activity.videoView.seekTo(activity.startTime);
				activity.playSegment(num1);
			}
			// This check runs whether or not the replay matched, so any what 1 message with
			// levelIndex 66 or more opens the pass-over screen and finishes.
			if (activity.levelIndex >= 66) {
				activity.startActivity(new Intent(activity.context, CountryPassOverActivity.class)
					.putExtra("level", 2)
					.putExtra("countryIndex", 2));
				activity.finish();
			}
			break;
			
		case 2:
			activity.questionLayout.setVisibility(View.GONE);
			AnimationHelper.hideAndStopAnimation(activity.pointerImage);
			activity.seekToLevel(ConstantEp.timeEpLevel3_1[activity.levelIndex][3]);
			activity.inputEnabled = true;
			break;
			
		case 5:
			MediaCommon.playFuxiError(activity.context);
			break;
		}
	}
}
