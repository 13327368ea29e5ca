/*
 * Drives the Asia 1_1 level from messages on a supplied Looper, working directly on
 * LevelAsia1_1Activity's fields. The main path is message 2, sent when a video segment ends: it
 * may play a fixed hint sound, post the focus and round-setup runnables, and then loop the segment
 * if the session still matches. Message 13 closes an answered question, advances the question
 * counters and plays the next segment from ConstantAsia.timeAsia1_1. Message 3 ends the level, and
 * 4 and 5 play right and wrong feedback.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.BaseCommon;
import com.renlavex.raz_tv.utils.CommonAnimation;
import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAsia1_1Handler extends Handler {
	final LevelAsia1_1Activity activity;

	LevelAsia1_1Handler(LevelAsia1_1Activity activity, Looper paramLooper) {
		super(paramLooper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			this.activity.notifyPending = false;
			break;

		case 2:
			// Four fixed pairs of hintCount and segment (0/3, 8/35, 12/51, 20/83) play a sound and
			// call startDelayedRangeSeek with those delays instead of taking the normal
			// end-of-segment path.
			if ((this.activity.hintCount == 0) && (this.activity.currentSegment == 3)) {
				this.activity.playSound(0);
				this.activity.startDelayedRangeSeek(4500L, 5000L, 10);
			}else if ((this.activity.hintCount == 8) && (this.activity.currentSegment == 35)) {
				this.activity.playSound(1);
				this.activity.startDelayedRangeSeek(4500L, 7000L, 10);
			}else if ((this.activity.hintCount == 12) && (this.activity.currentSegment == 51)) {
				this.activity.playSound(2);
				this.activity.startDelayedRangeSeek(4500L, 4000L, 10);
			}else if ((this.activity.hintCount == 20) && (this.activity.currentSegment == 83)) {
				this.activity.playSound(3);
				this.activity.startDelayedRangeSeek(4500L, 5000L, 10);
			}else{
				//播放完一段视频
				if ((ConstantAsia.timeAsia1_1[this.activity.currentSegment][4] == 1) && this.activity.firstEntry) {
					this.activity.handler.postDelayed(new LevelAsia1_1FocusRunnable(this), 400L);
				}
			}
			int msgObj = (Integer) msg.obj;
			// A value of 1 in column 4 marks a segment that ends in a question; with firstEntry
			// set, the round is set up after 400 ms, except after segments 85, 89, 93 and 97.
			if ((ConstantAsia.timeAsia1_1[this.activity.currentSegment][4] == 1) && this.activity.firstEntry 
					&& this.activity.currentSegment != 97
					&& this.activity.currentSegment != 93
					&& this.activity.currentSegment != 89
					&& this.activity.currentSegment != 85) {
				this.activity.handler.postDelayed(new LevelAsia1_1StepRunnable(this), 400L);
			}
			
			if(this.activity.currentSegment == 39){
				this.activity.topLayout.setVisibility(View.VISIBLE);
				this.activity.helpButton.setVisibility(View.VISIBLE);
			}
			
			
			//回到起点重新播放
			if(this.activity.videoView != null && this.activity.sessionId == msgObj){
				// The segment rewinds to seekStart and loops again only while msg.obj still equals
				// sessionId.
				this.activity.videoView.seekTo(this.activity.seekStart);
				this.activity.startSegmentThread(msgObj);
			}
			break;
			
		case 3:
			this.activity.startActivity(new Intent(this.activity.context51,
					CountryPassOverActivity.class).putExtra("level", 2).putExtra(
					"countryIndex", 12));
			this.activity.finish();
			break;
		case 4:
			MediaCommon.playFuxiGood(this.activity.context51);
			break;
		case 5:
			MediaCommon.playFuxiError(this.activity.context51);
			break;
		case 8:
			// Column 3 of the current row names the segment to play next.
			this.activity.seekToSegment(ConstantAsia.timeAsia1_1[this.activity.currentSegment][3]);
			break;
			
		case 10://播放完问题
			this.activity.showPointerAt(0);
			CommonUtil.setBtnFocus(this.activity.option1Button);
			this.activity.playQuestionAudio();
			break;
		case 11:
			CommonAnimation.enlargeAnimation2(this.activity.answerView, 800L);
			this.activity.playEndingAudio();
			break;
			
		case 12:
			CommonAnimation.enlargeAnimation2(this.activity.characterView, 800L);
			CommonAnimation.enlargeAnimation2(this.activity.answerView, 800L);
			this.activity.playQuestionAudio();
			break;
		case 13:
			this.activity.hidePointer();
			this.activity.answeredCount++;
			// Variants 0 and 2 last 8 answers and variants 1 and 3 last 4. For example, variant 1
			// after its fourth answer becomes 2, gets a fresh order from BaseCommon.getList(8),
			// and answeredCount resets to 0.
			if (((this.activity.variant == 0) || (this.activity.variant == 2)) && (this.activity.answeredCount == 8)) {
				this.activity.variant++;
				if (this.activity.variant == 2)
					this.activity.sequence = BaseCommon.getList(8);
				this.activity.answeredCount = 0;
			}else if (((this.activity.variant == 1) || (this.activity.variant == 3)) && (this.activity.answeredCount == 4)) {
				this.activity.variant++;
				if (this.activity.variant == 2)
					this.activity.sequence = BaseCommon.getList(8);
				this.activity.answeredCount = 0;
			}
			
			// Clears the busy and locked flags and hides the answer UI; setting firstEntry lets
			// the next question segment post its setup again.
			this.activity.busy = false;
			this.activity.helpButton.setVisibility(View.INVISIBLE);
			this.activity.topLayout.setVisibility(View.INVISIBLE);
			this.activity.bottomLayout.setVisibility(View.INVISIBLE);
			this.activity.firstEntry = true;
			this.activity.locked = false;
			this.activity.seekToSegment(ConstantAsia.timeAsia1_1[this.activity.currentSegment][3]);
			break;
		}
	}

}
