/*
 * Handles LevelAmerica2_0Activity's messages on the given Looper and changes the activity's fields
 * directly. Message 2 resumes a circle segment. Message 0 unlocks input and restores button focus
 * according to stepIndex. Messages 4, 5 and 6 play sounds, 7 swaps the top layout for the bottom
 * one, and 3 opens CountryPassOverActivity.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.MediaCommon;

class Level20Handler extends Handler {
	final LevelAmerica2_0Activity activity;

	Level20Handler(LevelAmerica2_0Activity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Clicks are unlocked for every message 2, but playback resumes only if msg.obj still
		// equals playSerial. msg.obj must be an Integer, or the cast throws.
		case 2:
			this.activity.clickLocked = false;
			int index = (Integer)msg.obj;
			if (activity.videoView != null && activity.playSerial == index) {
				this.activity.videoView.seekTo(this.activity.segmentStart);
				this.activity.startCirclePlay(index);
			}
			break;
		case 0:
			this.activity.markPending = false;
			this.activity.clickLocked = false;
			// At step 3, if answeredCount is 0 and answerReady is set, showButtons runs and top
			// button 0 gets focus. Otherwise the top layout is shown and the first visible top
			// button gets focus.
			if (this.activity.stepIndex == 3) {
				if(this.activity.answeredCount == 0 && this.activity.answerReady){
					this.activity.showButtons();
					CommonUtil.setBtnFocus(this.activity.topButtons[0]);
				}else{
					this.activity.topLayout.setVisibility(View.VISIBLE);
					for(int i=0;i<this.activity.topButtons.length;i++){
						if(this.activity.topButtons[i].getVisibility() == View.VISIBLE){
							CommonUtil.setBtnFocus(this.activity.topButtons[i]);
							break;
						}
					}
				}
			}
			// Step 7 follows the same rule for the bottom row, with loopCount in place of
			// answeredCount.
			if (this.activity.stepIndex == 7) {
				if(this.activity.loopCount == 0 && this.activity.answerReady){
					this.activity.showButtons();
					CommonUtil.setBtnFocus(this.activity.bottomButtons[0]);
				}else{
					this.activity.bottomLayout.setVisibility(View.VISIBLE);
					for(int i=0;i<this.activity.bottomButtons.length;i++){
						if(this.activity.bottomButtons[i].getVisibility() == View.VISIBLE){
							CommonUtil.setBtnFocus(this.activity.bottomButtons[i]);
							break;
						}
					}
				}
				
			}
			if(this.activity.stepIndex == 11 || this.activity.stepIndex == 19
					|| this.activity.stepIndex == 27 || this.activity.stepIndex == 35){
				this.activity.showNextHint();
			}
			// answerReady is cleared after every message 0, so the first-time branch runs at most
			// once each time the flag is set.
			this.activity.answerReady = false;
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context40);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context40);
			break;
		case 3:
			this.activity.startActivity(new Intent(this.activity.context40,
					CountryPassOverActivity.class).putExtra("level", 1).putExtra(
					"countryIndex", 19));
			// Finishing right after startActivity removes this level from the back stack.
			this.activity.finish();
			break;

		case 6:
			activity.playSoundById(1);
			break;
		case 7:
			this.activity.bottomLayout.setVisibility(View.VISIBLE);
			this.activity.topLayout.setVisibility(View.GONE);
			break;
		}
	}
}
