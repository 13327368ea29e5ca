/*
 * Handles Asia 2_0 level messages. Message 0 clears the event and click locks, picks a stage from
 * stepIndex, and points the hand at the first visible choice of that stage. Message 2 loops the
 * playing segment, 3 opens the pass screen for country 13, and 5 switches to stage 2.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class LevelAsia2_0Handler 

extends Handler {
	
	final LevelAsia2_0Activity activity;
	
	LevelAsia2_0Handler(LevelAsia2_0Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 0:
			activity.needsEvent = false;// 关闭事件检查锁
			activity.clickLocked = false;// 打开点击锁
			
			// Steps below 13 use stage 0, choices 1 to 4 and hands 0 to 3; if no choice is
			// visible, nothing gets focus.
			if (activity.stepIndex < 13) {
				activity.setStage(0);
				if (activity.choiceButton1.getVisibility() == View.VISIBLE) {
					activity.showHand(0);
					CommonUtil.setBtnFocus(activity.choiceButton1);
				}else if (activity.choiceButton2.getVisibility() == View.VISIBLE) {
					activity.showHand(1);
					CommonUtil.setBtnFocus(activity.choiceButton2);
				}else if (activity.choiceButton3.getVisibility() == View.VISIBLE) {
					activity.showHand(2);
					CommonUtil.setBtnFocus(activity.choiceButton3);
				}else if (activity.choiceButton4.getVisibility() == View.VISIBLE) {
					activity.showHand(3);
					CommonUtil.setBtnFocus(activity.choiceButton4);
				}
			}else if ((activity.stepIndex == 13) || (activity.stepIndex == 21)
					|| (activity.stepIndex == 29) || (activity.stepIndex == 37)) {
				// Steps 13, 21, 29 and 37 use stage 1 with choices 5 to 8 and hands 4 to 7. Steps
				// 17, 25, 33 and 41 use stage 2 and the complete button. Any other step at or
				// above 13 only has its locks cleared.
				activity.setStage(1);
				if (activity.choiceButton5.getVisibility() == View.VISIBLE) {
					activity.showHand(4);
					CommonUtil.setBtnFocus(activity.choiceButton5);
				}else if (activity.choiceButton6.getVisibility() == View.VISIBLE) {
					activity.showHand(5);
					CommonUtil.setBtnFocus(activity.choiceButton6);
				}else if (activity.choiceButton7.getVisibility() == View.VISIBLE) {
					activity.showHand(6);
					CommonUtil.setBtnFocus(activity.choiceButton7);
				}else if (activity.choiceButton8.getVisibility() == View.VISIBLE) {
					activity.showHand(7);
					CommonUtil.setBtnFocus(activity.choiceButton8);
				}
			}else if ((activity.stepIndex == 17) || (activity.stepIndex == 25)
					|| (activity.stepIndex == 33) || (activity.stepIndex == 41)) {
				activity.setStage(2);
				activity.showHand(8);
				CommonUtil.setBtnFocus(activity.completeButton);
			}
			break;
		case 2:
			//回到起点重新播放
			int _index = (Integer) msg.obj;
			// playSession must equal msg.obj, so a replay request from an earlier segment does
			// nothing.
			if(activity.videoView != null && activity.playSession == _index){
				activity.videoView.seekTo(activity.segmentStartTime);
				activity.startSegment(_index);
			}
			break;

		case 3:

			activity.startActivity(new Intent(activity.context,
					CountryPassOverActivity.class).putExtra("level", 1).putExtra(
					"countryIndex", 13));
			activity.finish();
			break;
		case 5:
			activity.setStage(2);
			break;
		default:
			break;
		}
	}
}
