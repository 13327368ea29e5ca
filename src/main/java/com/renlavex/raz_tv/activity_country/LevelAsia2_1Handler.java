/*
 * Handles Asia 2_1 level messages. Message 2 marks a segment's end: for rows with 1 in column 4 it
 * shows the counter and, on first entry, the question, at once from index 38 on and after 400 ms
 * before that. It then loops the segment if segmentSeq still matches. Message 13 counts the answer
 * and plays the next segment from column 3.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAsia2_1Handler 

extends Handler {
	
	final LevelAsia2_1Activity activity;
	
	LevelAsia2_1Handler(LevelAsia2_1Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.shouldNotify = false;
			break;
			
		case 2:
			int _index = (Integer) msg.obj;
			
			if ((ConstantAsia.timeAsia2_1[activity.timelineIndex][4] == 1) && activity.firstEntry) {
				if (activity.timelineIndex >= 38) {
					activity.showQuestion();
				}else{
					activity.uiHandler.postDelayed(new LevelAsia2_1StepRunnable(this), 400L);
				}
			}
			
			if(ConstantAsia.timeAsia2_1[activity.timelineIndex][4] == 1){
				activity.showCounter();
			}
			
			 if (activity.timelineIndex == 39) {
				 activity.questionLayout.setVisibility(View.VISIBLE);
			}
			//回到起点重新播放
			if(activity.videoView != null && activity.segmentSeq == _index){
				activity.videoView.seekTo(activity.clipStartTime);
				activity.startCirclePlay(_index);
			}
			break;
			
		case 3:
			activity.startActivity(new Intent(activity.context,
					CountryPassOverActivity.class).putExtra("level", 2).putExtra(
					"countryIndex", 13));
			activity.finish();
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context);
			break;
		case 8:
			activity.playSegment(ConstantAsia.timeAsia2_1[activity.timelineIndex][3]);
			break;
		case 9:
			activity.showQuestion();
			break;
		case 10:
			activity.replayPrompt();
			CommonUtil.setBtnFocus(activity.optionButtonA);
			break;
		case 13:
			
			activity.questionIndex++;
			// levelMode 0 ends after 8 questions and moves to mode 1 with the count reset; in
			// other modes questionIndex keeps rising.
			if ((activity.levelMode == 0) && (activity.questionIndex == 8)) {
				activity.levelMode++;
				activity.questionIndex = 0;
			}
			
			// Resets the first-entry flag and both locks and hides the question UI, so the next
			// segment can ask again.
			activity.firstEntry = true;
			activity.clickLocked = false;

			activity.questionLayout.setVisibility(View.INVISIBLE);
			activity.hideHandHint();
			activity.navLocked = false;

			activity.playSegment(ConstantAsia.timeAsia2_1[activity.timelineIndex][3]);
			break;

		default:
			break;
		}
	}
}
