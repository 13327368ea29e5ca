/*
 * Handles Asia 1_2 level messages. Message 0 clears soundPending, asks for the question after 300
 * ms and starts a delayed task; 2 loops the current segment, and 3 ends the level. Message 8 plays
 * the segment named in ConstantAsia.timeAsia1_2, and 10 plays the stage sound and focuses
 * answerButton0.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAsia1_2Handler 

extends Handler {
	
	final LevelAsia1_2Activity activity;
	
	LevelAsia1_2Handler(LevelAsia1_2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.soundPending = false;
			
			activity.handler.sendMessageDelayed(activity.handler.obtainMessage(9), 300);
			
			// With no correct answers yet, opening sound 4 plays and the delayed task waits 4500
			// ms instead of 1000.
			if (activity.correctCount == 0) {
				//调用开场音
				activity.playSound(4);
				activity.startDelayedTask(4500);
			}else {
				activity.startDelayedTask(1000);
			}
			break;
		case 2:
			//回到起点重新播放
			int _index = (Integer) msg.obj;
			// A replay request from any segment other than segmentIndex is ignored.
			if(activity.videoView != null && activity.segmentIndex == _index){
				activity.videoView.seekTo(activity.segmentStart);
				activity.startCirclePlay(_index);
			}
			break;
		case 3:
			activity.startActivity(new Intent(activity.context52,
					CountryPassOverActivity.class).putExtra("level", 4).putExtra(
					"countryIndex", 12));
			activity.finish();
			break;
		case 4:
			MediaCommon.playFuxiGood(activity.context52);
			break;
		case 5:
			MediaCommon.playFuxiError(activity.context52);
			break;
		case 8:
			activity.playSegment(ConstantAsia.timeAsia1_2[activity.currentIndex][3]);
			break;
		case 9:
			activity.showQuestion();
			break;
		case 10:
			activity.playStageSound();
			activity.showPointer(0);
			CommonUtil.setBtnFocus(activity.answerButton0);
			break;

		default:
			break;
		}
	}
}
