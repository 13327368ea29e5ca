/*
 * Runs on the looper it is given and reacts to numbered messages for the 4_0 level. Message 0
 * closes a playback step. At step 3 it shows the box layer and at step 11 the ball layer, calling
 * switchStage instead while that step's counter is 0. At steps 15, 21, 27 and 33 it shows the next
 * button. Other codes loop a segment while its token matches playToken, play cue sounds, swap to
 * the ball layer, reseek after an answer, or open CountryPassOverActivity with level 1 and
 * countryIndex 21.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAmerica40Handler extends Handler {
	final LevelAmerica4_0Activity activity;

	LevelAmerica40Handler(LevelAmerica4_0Activity owner, Looper looper) {
		super(looper);
		activity = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent;
		// i starts at 3 so that case 0 can compare currentStep with step 3; case 2 reuses it for
		// the token.
		int i = 3;
		switch (msg.what) {
		case 0:
			activity.cuePending = false;
			activity.busy = false;

			if (activity.currentStep == i) {
				if (activity.correctCount == 0) {
					activity.switchStage();
				} else {
					activity.boxLayout.setVisibility(View.VISIBLE);
					activity.countButton.setVisibility(View.VISIBLE);
					activity.countBallView.setVisibility(View.VISIBLE);
				}
				// Focus goes to the first box that is still visible; if none is visible, focus is
				// left as it was.
				for (int index = 0; index < activity.boxViews.length; index++) {
					if (activity.boxViews[index].getVisibility() == View.VISIBLE) {
						CommonUtil.setBtnFocus(activity.boxViews[index]);
						break;
					}
				}
			}
			if (activity.currentStep == 11) {
				if (activity.loopCount == 0) {
					activity.switchStage();
				} else {
					activity.ballLayout.setVisibility(View.VISIBLE);
					activity.countButton.setVisibility(View.VISIBLE);
					activity.countBallView.setVisibility(View.VISIBLE);
				}
				for (int index = 0; index < activity.ballViews.length; index++) {
					if (activity.ballViews[index].getVisibility() == View.VISIBLE) {
						CommonUtil.setBtnFocus(activity.ballViews[index]);
						break;
					}
				}
			}
			if (activity.currentStep == 15 || activity.currentStep == 21 || activity.currentStep == 27 || activity.currentStep == 33) {
				activity.nextButton.setVisibility(View.VISIBLE);
				activity.nextButton.requestFocus();
			}
			// stage 1 shows the box layout again after every message 0, whatever the step.
			if (activity.stage == 1) activity.boxLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			activity.busy = false;
			i = (Integer)msg.obj;
			if (activity.videoView != null) {
				if (activity.playToken == i) {
					activity.videoView.seekTo(activity.segmentStart);
					activity.startPlaybackWatch(i);
				}
			}
			break;
		case 3:
			intent = new Intent(activity.context44, CountryPassOverActivity.class).putExtra("level",1).putExtra("countryIndex", 21);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context44);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context44);
			break;
		case 7:
			activity.ballLayout.setVisibility(View.VISIBLE);
			activity.boxLayout.setVisibility(View.GONE);
			activity.setCount(true);
			break;
		case 8:
			activity.boxLayout.setVisibility(View.INVISIBLE);
			// While correctCount is at most 5, it seeks either to column 3 of the step's row or 2
			// past it, chosen by the parity of randData(10). An even draw seeks to the value
			// itself and an odd draw to the value plus 2. Above 5 there is no seek and the boxes
			// stay invisible.
			if (activity.correctCount <= 5) {
				int offset = BaseCommon.randData(10);
				if (offset % 2 == 0) {
					activity.seekToStep(ConstantAmerica.timeAmerica4_0[activity.currentStep][3]);
				} else {
					activity.seekToStep(ConstantAmerica.timeAmerica4_0[activity.currentStep][3] + 2);
				}
			}
			break;
		case 9:
			if (activity.stage == 1) activity.boxLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
