/*
 * Runs LevelAmerica2_1Activity's message flow on the given Looper and changes the activity's
 * fields directly. Message 0 unlocks input and sets up the bubble stage (currentIndex 3) or the
 * card stage (currentIndex 9). Message 2 resumes a circle segment if its token is current.
 * Messages 5 and 7 advance play to a new segment, 6 shows the intro hint once, and 3 opens
 * CountryPassOverActivity and finishes.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAmerica;

class Level21Handler extends Handler {
	final LevelAmerica2_1Activity activity;

	Level21Handler(LevelAmerica2_1Activity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// msg.obj must be an Integer, as Level21DelayedMessage sends it. A token other than
			// playToken is ignored.
			int index = (Integer)msg.obj;
			if (activity.videoView != null && activity.playToken == index) {
				this.activity.videoView.seekTo(this.activity.segmentStart);
				this.activity.startCirclePlay(index);
			}
			break;
		case 0:
			this.activity.triggerPending = false;
			this.activity.clickBusy = false;
			if (this.activity.currentIndex == 3) {
				if (this.activity.completedRounds == 0) {
					activity.playSound(9);
					// The inner test repeats the currentIndex and completedRounds checks, so only
					// matchCount 0 and pendingFlag decide the delayed hint here.
					if(this.activity.currentIndex == 3 && this.activity.matchCount == 0 && this.activity.completedRounds == 0){
						if(!activity.pendingFlag){
							// Message 6 shows the hint 4200 ms later. It is scheduled only on the
							// first round, and only while pendingFlag is still false.
							activity.handler.sendMessageDelayed(activity.handler.obtainMessage(6),
									4200);
						}
					}
				}
				this.activity.bubbleLayout.setVisibility(View.VISIBLE);
				if (this.activity.matchCount == 0){
					this.activity.optionLayout.setVisibility(View.VISIBLE);
				}
				// Bubbles are shown again whenever matchCount is a multiple of 4, e.g. 0 or 4,
				// while optionLayout is shown only at 0.
				if(this.activity.matchCount % 4 == 0){
					this.activity.showBubbles();
				}
				CommonUtil.setBtnFocus(this.activity.firstBubbleButton);
			} else if (this.activity.currentIndex == 9) {
				if(this.activity.matchCount == 4){
					activity.playSound(10);
				}
				this.activity.showCards();
				// Focus goes to the first card whose ring view is not visible, checked in the
				// order 1, 4, 3, 2. If all four rings are visible, no focus is set.
				if (this.activity.ringView1.getVisibility() != View.VISIBLE) {
					CommonUtil.setBtnFocus(this.activity.cardButton1);
				} else if (this.activity.ringView4.getVisibility() != View.VISIBLE) {
					CommonUtil.setBtnFocus(this.activity.cardButton4);
				} else if(this.activity.ringView3.getVisibility() != View.VISIBLE){
					CommonUtil.setBtnFocus(this.activity.cardButton3);
				} else if(this.activity.ringView2.getVisibility() != View.VISIBLE){
					CommonUtil.setBtnFocus(this.activity.cardButton2);
				}
			}
			break;
		case 6:
			// pendingFlag is set here, so the delayed intro hint is scheduled only once.
			this.activity.pendingFlag = true;
			this.activity.showHint();
			break;
		case 7:
			// msg.obj carries the next stage. matchCount is raised before the stage is switched,
			// and play restarts from column 3 of that stage's timing row.
			int stage = (Integer)msg.obj;
			this.activity.cardLayout.setVisibility(View.GONE);
			this.activity.hideHandPointer();
			this.activity.matchCount+=1;
			this.activity.currentIndex = stage;
			this.activity.advanceSegment(ConstantAmerica.timeAmerica2_1[this.activity.currentIndex][3]);
			break;
		case 9:
			this.activity.clickBusy = false;
			break;
		case 5:
			// Once matchCount reaches 4, the bubble stage is hidden and play advances from column
			// 3 of the current stage's row. Below 4 the message only unlocks clicks.
			if(this.activity.matchCount >= 4){
				this.activity.bubbleLayout.setVisibility(View.GONE);
				this.activity.optionLayout.setVisibility(View.GONE);
				this.activity.hideHandPointer();
				this.activity.advanceSegment(ConstantAmerica.timeAmerica2_1[this.activity.currentIndex][3]);
			}else{
				this.activity.clickBusy = false;
			}
			break;
		case 3:
			this.activity.startActivity(new Intent(this.activity.context,
					CountryPassOverActivity.class).putExtra("level", 4).putExtra(
					"countryIndex", 19));
			this.activity.finish();
			break;
		}
	}

}
