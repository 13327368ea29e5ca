/*
 * Reacts to messages for the Africa 1_0 level by reading and changing the activity's shared flags
 * and views directly. Message 0 ends a clip. If the clip's token still equals playToken, it shows
 * the stone panel, the map panel or the next button according to that token; otherwise it turns
 * looping back on. Message 1 replays the current clip, 2 moves to the next stage, 3 moves focus to
 * the next visible stone button, and 4 gives the first hint after the opening sound.
 */
package com.renlavex.raz_tv.activity_country;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renlavex.raz_tv.utils.CommonUtil;

class LevelAfrica1_0Handler 

extends Handler {
	
	final LevelAfrica1_0Activity activity;
	
	LevelAfrica1_0Handler(LevelAfrica1_0Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.loopEnabled = false;// 关闭播放循环
			activity.inputEnabled = true;// 启用输入
			/*++++++++++++++++++
			 * 	  声音播放完毕
			 * ++++++++++++++++++*/
			if ((Integer) msg.obj != activity.playToken)
				activity.loopEnabled = true;// 不是当前播放的片段，重新允许循环
			else {
				// 正确次数为0的时候显示按钮
				if (activity.correctCount == 0) {
					activity.stonePanel.setVisibility(View.VISIBLE);
					//播放开场音  
					if (!activity.unusedFlagV) {
						activity.playSoundEffect(0);
						// Message 4 follows 4000 ms later to focus stoneButton0; unusedFlagV
						// limits this opening sequence to the first time correctCount is 0.
						activity.handler.sendMessageDelayed(activity.handler
								.obtainMessage(4), 4000);
						activity.unusedFlagV = true;
					}
				}
				else if (activity.playToken == 1 || 
						 activity.playToken == 3 || 
						 activity.playToken == 5 || 
						 activity.playToken == 7) {
					// Odd tokens 1, 3, 5 and 7 show the maps and focus the first still-visible map
					// button, with hints 9 to 12 by position; with buttons 1 and 2 hidden, button
					// 3 gets hint 11.
					activity.mapPanel.setVisibility(View.VISIBLE);
					// hint: 4 maps
					if (activity.mapButton1.getVisibility() == View.VISIBLE) {
						activity.showHint(9);
						CommonUtil.setBtnFocus(activity.mapButton1);
					}
					else if (activity.mapButton2.getVisibility() == View.VISIBLE) {
						activity.showHint(10);
						CommonUtil.setBtnFocus(activity.mapButton2);
					}
					else if (activity.mapButton3.getVisibility() == View.VISIBLE) {
						activity.showHint(11);
						CommonUtil.setBtnFocus(activity.mapButton3);
					}
					else if (activity.mapButton4.getVisibility() == View.VISIBLE) {
						activity.showHint(12);
						CommonUtil.setBtnFocus(activity.mapButton4);
					}
					if (!activity.unusedFlagW) {
						activity.playSoundEffect(2);
						activity.unusedFlagW = true;
					}
				}
				else if (activity.playToken ==  2 || activity.playToken ==  4 || 
						 activity.playToken ==  6 || activity.playToken ==  8) {
					activity.showHint(13);// hint: next button
					activity.nextButton.setVisibility(View.VISIBLE);
					CommonUtil.setBtnFocus(activity.nextButton);
					activity.layoutView(activity.nextButton, 13);
				}
			}
			break;
		case 1:
			//回到起点重新播放
			int _index = (Integer) msg.obj;
			// The index must equal playToken, so a replay request from a clip that is no longer
			// current is dropped.
			if(activity.videoView != null && activity.playToken == _index){
				activity.videoView.seekTo(activity.startTime);
				activity.startPlayLoop(_index);
			}
			
			break;
		case 2:
			activity.stonePanel.setVisibility(View.GONE);
			activity.hideHint();
			activity.nextStage();
			break;
			
		case 3:
			activity.inputEnabled = true;
			int tmp1 = (Integer) msg.obj;
			int tmp2 = 0;
			boolean found = false;
			// The search starts just after the button that was used, wrapping from 8 to 0, and
			// that button stops taking focus.
			tmp2 = tmp1 == 8 ? 0 : tmp1 + 1;
			activity.stoneButtons[tmp1].setFocusable(false);
			for (int i = tmp2; i < 9; i++) {
				if (activity.stoneButtons[i].getVisibility() == View.VISIBLE) {
					found = true;
					tmp1 = i;
					break;
				}
			}
			// If nothing is visible from tmp2 to 8, the scan restarts from 0, and tmp2 is kept
			// when no button is visible at all; with obj 6 and only buttons 2 and 6 visible, tmp2
			// is 7, slots 7 and 8 fail, and focus goes to 2.
			if (!found) {
				// 没有可见的按钮时停在下一个位置
				tmp1 = tmp2;
				for (int i = 0; i < 9; i++) {
					if (activity.stoneButtons[i].getVisibility() == View.VISIBLE) {
						tmp1 = i;
						break;
					}
				}
			}
			activity.showHint(tmp1);
			CommonUtil.setBtnFocus(activity.stoneButtons[tmp1]);
			break;
			
		case 4:
			//第一次进入 点击   按钮
			activity.showHint(0);
			CommonUtil.setBtnFocus(activity.stoneButton0);
			break;
		default:
			break;
		}
	}
	
}
