/*
 * Maps the activity's message codes to actions. Codes 4 and 5 play the good and error sounds, 11
 * shows the start, and 8 seeks by column 3 of the current timeAsia4_2 row. Code 10 replays the
 * sound and 3 opens the level 4 pass-over screen. Code 0 moves through the two question stages,
 * and code 2 restarts a looping segment.
 */
package com.renlavex.raz_tv.activity_country;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renlavex.raz_tv.utils.CommonUtil;
import com.renlavex.raz_tv.utils.ConstantAsia;
import com.renlavex.raz_tv.utils.MediaCommon;

class LevelAsia4_2Handler extends Handler {
		final LevelAsia4_2Activity activity;

		LevelAsia4_2Handler(LevelAsia4_2Activity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4:
				MediaCommon.playFuxiGood(activity.context);
				break;
			case 5:
				MediaCommon.playFuxiError(activity.context);
				break;
			case 11:
				activity.showStart();
				break;
			case 8:
				activity.seekToSegment(ConstantAsia.timeAsia4_2[activity.segmentIndex][3]);
				break;
			case 0:
				activity.soundPending = false;
				// Stage A runs until correctA reaches 12, then stage B runs until correctB reaches
				// 6, and both need canAdvance. The first question of each stage plays its sound
				// and seeks after 4000 ms. Later A questions replay the sound, and later B
				// questions seek after 1500 ms.
				if (activity.correctA < 12 && activity.canAdvance) {
					activity.showStageA();
					activity.showPointer(0);
					CommonUtil.setBtnFocus(activity.buttonItem0);
					if (activity.correctA == 0) {
						// 题目A开始后延迟4s进行下一步
						activity.playSound(0);
						activity.scheduleSeek(4000);
					} else {
						activity.replaySound();
					}
				} else if (activity.correctA == 12 && activity.correctB < 6 && activity.canAdvance) {
					activity.showStageB();
					activity.showPointer(8);
					CommonUtil.setBtnFocus(activity.buttonItem8);
					if (activity.correctB == 0) {
						activity.playSound(2);
						activity.scheduleSeek(4000);
					} else {
						activity.scheduleSeek(1500);
					}
				}
				break;
			case 2:
				int positionStart = (Integer) msg.obj;
				// msg.obj must be an Integer. Only a value equal to playToken restarts the loop
				// from segmentStart.
				if (activity.videoView != null && activity.playToken == positionStart) {
					activity.videoView.seekTo(activity.segmentStart);
					activity.startCirclePlay(positionStart);
				}
				break;
			case 10:
				activity.replaySound();
				break;
			case 3:
				activity.startActivity(new Intent(activity.context,
						CountryPassOverActivity.class).putExtra("level", 4)
						.putExtra("countryIndex", 15));
				activity.finish();
				break;
			}
		}
	}
