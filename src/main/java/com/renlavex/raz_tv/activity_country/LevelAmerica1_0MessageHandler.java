/*
 * Handler bound to the Looper passed in, so every case runs on that looper's thread. Message 0
 * picks what to show from currentIndex and answerReady. Message 2 restarts a looped segment when
 * its serial is current, and 3 ends the level through CountryPassOverActivity with level 1 and
 * countryIndex 18. Message 5 hides the panels.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.config.AnimationConstants;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAmerica1_0MessageHandler extends Handler {
	final LevelAmerica1_0Activity activity;

	LevelAmerica1_0MessageHandler(LevelAmerica1_0Activity a, Looper lo) {
		super(lo);
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.hintNotSent = false;
			activity.isBusy = false;
			// The non-short-circuit & gives the same result as &&. Index 3 starts mode 0 and
			// indexes 4 to 11 only show the panels. The 15 to 27 range does the same with mode 1
			// and adds the click-here sound. The 33 to 49 range uses mode 2.
			if (activity.currentIndex >= 3 & activity.currentIndex <= 11
					&& activity.answerReady) {
				if (activity.currentIndex == 3) {
					activity.startMode(0);
				} else {
					activity.setPanelsVisible(true);
				}
				// Focus goes to the first visible option button in array order. If no button is
				// visible, focus is left as it was.
				for (int i = 0; i < activity.optionButtons.length; i++) {
					if (activity.optionButtons[i].getVisibility() == View.VISIBLE) {
						CommonUtil.setBtnFocus(activity.optionButtons[i]);
						break;
					}
				}
			} else if (activity.currentIndex >= 15 && activity.currentIndex <= 27
					&& activity.answerReady) {
				if (activity.currentIndex == 15) {
					activity.startMode(1);
				} else {
					activity.setPanelsVisible(true);
				}
				for (int i = 0; i < activity.optionButtons.length; i++) {
					if (activity.optionButtons[i].getVisibility() == View.VISIBLE) {
						CommonUtil.setBtnFocus(activity.optionButtons[i]);
						break;
					}
				}
				MediaCommon.playClickHere(activity.context);
			} else if (activity.currentIndex >= 33 && activity.currentIndex <= 49
					&& activity.answerReady) {
				if (activity.currentIndex == 33) {
					activity.startMode(2);
				} else {
					activity.setPanelsVisible(true);
				}
				for (int i = 0; i < activity.optionButtons.length; i++) {
					if (activity.optionButtons[i].getVisibility() == View.VISIBLE) {
						CommonUtil.setBtnFocus(activity.optionButtons[i]);
						break;
					}
				}
			} else if (activity.currentIndex == 53 || activity.currentIndex == 57
					|| activity.currentIndex == 61 || activity.currentIndex == 65) {
				if (activity.currentIndex == 53) {
					activity.startMode(3);
				} else {
					activity.setViewPosition(3);
					activity.updateStepVisibility(3, true);
					activity.updateBackgrounds();
				}
				activity.imageBinder.bind(activity.extraButton, activity.playSerial,
						AnimationConstants.frames, activity.scaleX, activity.scaleY);
				CommonUtil.setBtnFocus(activity.extraButton);
				MediaCommon.playClickHere(activity.context);
			} else {
				// Fallback for any other case: answerReady is false, or the index lies outside the
				// ranges. Indexes below 53 show the panels and the rest show step 3, so 12 shows
				// the panels and 54 shows step 3.
				if (activity.currentIndex < 53) {
					activity.setPanelsVisible(true);
				} else {
					activity.updateStepVisibility(3, true);
				}
			}
			// answerReady is cleared after every message 0, so a later range branch runs only if
			// answerReady is set again.
			activity.answerReady = false;
			break;
		case 2:
			int tag1 = (Integer) msg.obj;
			if (activity.videoView != null && activity.playSerial == tag1) {
				activity.videoView.seekTo(activity.segmentStart);
				activity.startCirclePlay(tag1);
			}
			break;
		case 3:
			activity.startActivity(new Intent(activity.context,
					CountryPassOverActivity.class).putExtra("level", 1)
					.putExtra("countryIndex", 18));
			activity.finish();
			break;
		case 5:
			activity.setPanelsVisible(false);
			break;
		}
	}
}
